package app.core

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** Told of the result of an activity started for one. */
interface ResumeListener : ActivityResultCallback<ActivityResult> {
    fun onResult(result: Any?)

    override fun onActivityResult(result: ActivityResult) = onResult(result)
}

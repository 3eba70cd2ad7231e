package app.core

import androidx.activity.result.ActivityResultCallback

/** Told of the result of an activity started for one. */
interface ResumeListener : ActivityResultCallback<Any?> {
    fun onResult(result: Any?)

    override fun onActivityResult(result: Any?) = onResult(result)
}

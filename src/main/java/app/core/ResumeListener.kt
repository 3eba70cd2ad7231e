package app.core

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** Told of the result of an activity started for one. */
/**
 * A page's callback for coming back to it: the result of a page it started (handed to
 * [onResult]) and its own resume ([onResume]); each implementer overrides what it handles.
 */
interface ResumeListener : ActivityResultCallback<ActivityResult> {
    fun onResult(result: Any?) {}

    fun onResume() {}

    override fun onActivityResult(result: ActivityResult) = onResult(result)
}

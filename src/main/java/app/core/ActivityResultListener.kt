package app.core

import androidx.activity.result.ActivityResult

/** Told the result an activity started for a result gave back. */
typealias ActivityResultListener = androidx.activity.result.ActivityResultCallback<ActivityResult>

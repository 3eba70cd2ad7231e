package app.core

/** Told the result an activity started for a result gave back. */
typealias ActivityResultListener = androidx.activity.result.ActivityResultCallback<Any>

package app.core

import android.content.Intent

/** A launcher of an activity started for its result by an intent (the weather page's settings launcher); its contract takes any input. */
typealias ActivityResultLauncher = androidx.activity.result.ActivityResultLauncher<Any>

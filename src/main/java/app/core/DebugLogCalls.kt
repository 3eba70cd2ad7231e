package app.core

import android.util.Log

// The animation loader's log calls on DebugLog.

/** Marks a step of the animation loader; there is nothing to write without a message. */
fun DebugLog.trace() = Unit

/** Logs a warning of the animation loader. */
fun DebugLog.warning(message: String) {
    Log.w("LOTTIE", message)
}

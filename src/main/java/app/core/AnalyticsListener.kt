package app.core

import android.os.Bundle

/** Logs an analytics event and waits a moment for the analytics side to confirm it. */
interface AnalyticsListener {
    fun awaitExceptionCallback(parameters: Bundle?)
}

package app.core

import android.os.Bundle

/** Takes an analytics event given as the bundle of its parameters. */
interface BundleEventLogger {
    fun logEvent(bundle: Bundle)
}

package app.core

import android.os.Bundle

/** Ad events: a bundle of non-empty values sent under an event name. */
class AnalyticsEvent {
    companion object {
        @JvmStatic
        fun logEvent(bundle: Bundle?, eventName: String) = AdEventTools.logEvent(bundle, eventName)

        /** Puts [value] under [key] only when both are non-empty. */
        @JvmStatic
        fun putNonEmptyString(bundle: Bundle?, key: String?, value: String?) =
            AdEventTools.putNonEmptyString(bundle, key, value)

        /** The directory downloaded model files are kept in, created when missing; null when it cannot be. */
        @JvmStatic
        fun modelDirectory(): java.io.File? {
            val dir = java.io.File(Analytics.appContext().filesDir, "models")
            return if (dir.exists() || dir.mkdirs()) dir else null
        }
    }
}

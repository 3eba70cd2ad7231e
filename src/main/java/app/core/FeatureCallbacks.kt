package app.core

import com.facebook.appevents.codeless.CodelessManager
import com.facebook.internal.FeatureManager

/** The answers to the SDK's feature checks that the activity tracker asks. */
object FeatureCallbacks {
    /** Codeless events: on when the feature is enabled, off otherwise. */
    @JvmField
    val codelessEvents: FeatureManager.Callback = FeatureManager.Callback { enabled ->
        if (enabled) CodelessManager.enable() else CodelessManager.disable()
    }
}

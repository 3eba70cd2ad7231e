package app.core

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Passes events of other SDKs on to Firebase Analytics; [origin] names the SDK that sent them. */
class AnalyticsBridgeImpl(private val context: Context) {
    fun logEvent(origin: String, name: String, params: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
    }
}

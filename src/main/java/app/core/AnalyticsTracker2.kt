package app.core

import android.content.Context
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.statistical.thinkingdata.ThinkDataEvent

class AnalyticsTracker2(
    private val appContext: Context,
    private val statisticalManager: StatisticalManager
) {

    /**
     * When false, sendEvent does nothing at all; logEvent and setUserProperty ignore this flag.
     */
    var enabled: Boolean = true

    // The privacy state is queried, but its result is not used.
    fun isCollectionAllowed(eventName: String, keyCode: String): Boolean {
        PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(appContext)
        return false
    }

    /**
     * Only logs the keys when AppUtils2.isEnabled(); it never sends anything.
     */
    fun logEvent(name: String, vararg values: Pair<String, Any?>
    ) {
        if (AppUtils2.isEnabled()) {
            val log = CallbackRegistry.log
            log.tag("Analytics")
            log.debug(
                "$name : %s",
                values.joinToString { it.first }
            )
        }
    }

    /** The form for callers that hold the parameters in an array. */
    @JvmName("sendEventArray")
    fun sendEvent(name: String, values: Array<out Pair<String, Any?>>) = sendEvent(name, *values)

    fun sendEvent(name: String, vararg values: Pair<String, Any?>) {
        if (!enabled) {
            return
        }
        // In this mode the event is only logged, keys without values, and never sent.
        if (AppUtils2.isEnabled()) {
            val log = CallbackRegistry.log
            log.tag("Analytics")
            log.debug(
                "$name : %s",
                values.joinToString { it.first }
            )
            return
        }
        // Keeps parameter order; a repeated key keeps its last value.
        val filteredParams = LinkedHashMap<String, String?>()
        for (eventParam in values) {
            val key = eventParam.first
            // The result is discarded, so every parameter is kept.
            isCollectionAllowed(name, key)
            filteredParams[key] = eventParam.second?.toString()
        }
        statisticalManager.sendAllEvent(appContext, false, name, filteredParams)
    }

    companion object {
        fun setUserProperty(name: String, propertyValue: String) {
            if (AppUtils2.isEnabled()) {
                val log = CallbackRegistry.log
                log.tag("Analytics")
                log.debug(
                    "setUserProperty: $name $propertyValue"
                )
            }
            // Sent to both backends whether or not the debug log ran.
            FirebaseEvent.getInstance().updateUserProperty(name, propertyValue)
            ThinkDataEvent.getInstance().updateUserProperty(name, propertyValue)
        }
    }

    /** Sends [name] with [values], as sendEvent does. */
    fun track(name: String, vararg values: Pair<String, Any?>) = sendEvent(name, *values)

    @JvmName("trackAll")
    fun track(name: String, values: Array<out Pair<String, Any?>>) = sendEvent(name, *values)
    /** The form of [logEvent] for callers that hold the parameters in an array. */
    @JvmName("logEventArray")
    fun logEvent(name: String, values: Array<out Pair<String, Any?>>) = logEvent(name, *values)

    /** Sends an event that has no parameters. */
    fun logSimpleEvent(name: String) = sendEvent(name)

    /** [sendEvent] under the name the click handlers use. */
    fun trackEvent(name: String, vararg values: Pair<String, Any?>) = sendEvent(name, *values)

    /** Sets a user property on both analytics backends (see the companion's setUserProperty). */
    fun setUserProperty(name: String, propertyValue: String) = AnalyticsTracker2.setUserProperty(name, propertyValue)

    /** Sends a conversion request event that has no parameters. */
    fun request(name: String) = sendEvent(name)

    /** Sends [name] with [pairs], as sendEvent does. */
    fun log(name: String, pairs: Array<out Pair<String, Any?>>) = sendEvent(name, *pairs)

    /** Sends a push event whose parameters are held in [params], as sendEvent does. */
    fun logPushEvent(name: String, params: android.os.Bundle) {
        @Suppress("DEPRECATION")
        val values = params.keySet().map { key -> Pair<String, Any?>(key, params.get(key)) }
        sendEvent(name, *values.toTypedArray())
    }
}

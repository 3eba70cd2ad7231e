/*
 * Registers event controllers with the Firebase and ThinkingData event senders on first use of the
 * object. It then forwards events, ad events, settings and tracker lookups to shared helpers.
 */
package app.core

import android.os.Bundle
import com.renrafen.lib.statistical.event.control.extra.EventControllerAlways
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.thinkingdata.ThinkDataEvent

object StatisticalEvents {
    @JvmField
    val eventController = AnalyticsTracker()

    /**
     * Both senders get the always-controller for the single listed event name first, then the
     * shared tracker.
     */
    init {
        val eventControllerAlways = EventControllerAlways(ListFactory.of("avazu_api_ad_click"))
        FirebaseEvent.getInstance().addEventController(eventControllerAlways)
        FirebaseEvent.getInstance().addEventController(eventController)
        ThinkDataEvent.getInstance().addEventController(eventControllerAlways)
        ThinkDataEvent.getInstance().addEventController(eventController)
    }

    /**
     * Takes the bundle first and the event name second, the reverse of sendEventWithParams.
     */
    @JvmStatic
    fun sendEvent(params: Bundle?, eventName: String) {
        EventSender.logEvent(params, eventName)
    }

    /**
     * Goes through the ad-event path with a fixed code instead of plain logging.
     */
    @JvmStatic
    fun sendEventWithParams(eventName: String, value: Bundle?) {
        EventSender.sendAdEventWithDefaults(12, eventName, value)
    }

    /** The app's settings. */
    @JvmStatic
    fun preferences(): AppPrefs = Analytics.prefs()

    /** The app's event tracker, which named events with their values are sent through. */
    @JvmStatic
    fun events(): AnalyticsTracker2 = Analytics.tracker()
}

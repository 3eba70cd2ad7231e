/*
 * Runnable that fans out one event. If an adjust name is set, the adjust and appsFlyer events are
 * sent. The params event is always sent. A Facebook event carrying value is sent only when a
 * bundle exists.
 */
package app.core

import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.facebook.FacebookEvent

class AnalyticsEventSender(
    val adjustEventName: String?,
    val appsFlyerEventName: String,
    val bundle: Bundle?,
    val value: Double
) : Runnable {

    override fun run() {
        // A null or empty adjust name skips both the adjust send and the appsFlyer send.
        if (!adjustEventName.isNullOrEmpty()) {
            AppUtils.logUac3Event("send adjust Event : $adjustEventName")
            EventLogger.log("send Adjust event $adjustEventName")
            StatisticalManager.getInstance().sendAdJustEvent(adjustEventName)
            EventLogger.log("send appsFlyer event $appsFlyerEventName")
            StatisticalManager.getInstance().sendAppsFlyerEvent(appsFlyerEventName)
        }
        StatisticalEvents.sendEventWithParams(appsFlyerEventName, bundle)
        val globalContext = GlobalConfig.getInstance().getGlobalContext()
        // value is used only by this Facebook send.
        if (bundle != null) {
            AppUtils.logUac3Event("sendEvent2Facebook#eventName:$appsFlyerEventName,bundle:$bundle")
            FacebookEvent.getInstance().sendEvent(globalContext, false, appsFlyerEventName, value, bundle)
        }
    }
}

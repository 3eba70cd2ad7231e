// Stands in for com.facebook.appevents.k, the R8-obfuscated form of the Facebook SDK's InternalAppEventsLogger (no served version holds this name).
package com.facebook.appevents

import android.os.Bundle

/** An app-event logger for the activity [activityName] and the app [appId]. */
class k(activityName: String, appId: String?) {
    private val logger = InternalAppEventsLogger(activityName, appId, null)

    /** Logs [eventName] with [parameters]. */
    fun d(parameters: Bundle?, eventName: String) = logger.logEvent(eventName, parameters)

    /** Logs [eventName] with a value to sum and [parameters]. */
    fun e(eventName: String, valueToSum: Double, parameters: Bundle?) = logger.logEvent(eventName, valueToSum, parameters)
}

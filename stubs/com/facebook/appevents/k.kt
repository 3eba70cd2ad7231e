// Stands in for com.facebook.appevents.k, the R8 name of the Facebook SDK's InternalAppEventsLogger (no served version holds this name).
package com.facebook.appevents

import android.content.Context
import android.os.Bundle

/** Logs implicit app events for [context] and the app id [applicationId] (null: the SDK's own). */
class k(context: Context, applicationId: String?) {
    private val logger = InternalAppEventsLogger(context, applicationId)

    /** Logs [eventName] with [parameters] as an implicit event. */
    fun d(parameters: Bundle?, eventName: String?) = logger.logEventImplicitly(eventName, parameters)

    /** Logs [eventName] with [parameters]. */
    fun g(parameters: Bundle?, eventName: String?) = logger.logEvent(eventName, parameters)
}

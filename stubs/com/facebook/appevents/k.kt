// Stands in for com.facebook.appevents.k, the R8 name of the Facebook SDK's InternalAppEventsLogger (no served version holds this name).
package com.facebook.appevents

import android.content.Context
import android.os.Bundle

/** An app-event logger, for an activity and app id or for a context and app id. */
class k private constructor(private val logger: InternalAppEventsLogger) {

    /** The logger of the activity [activityName] and the app [appId] (null: the SDK's app). */
    constructor(activityName: String, appId: String?) : this(InternalAppEventsLogger(activityName, appId, null))

    /** The logger of [context] and the app [appId] (null: the SDK's app). */
    constructor(context: Context, appId: String?) : this(InternalAppEventsLogger(context, appId))

    /** Logs [eventName] with [parameters]. */
    fun d(parameters: Bundle?, eventName: String?) = logger.logEvent(eventName, parameters)

    /** Logs [eventName] with a value to sum and [parameters]. */
    fun e(eventName: String?, valueToSum: Double, parameters: Bundle?) = logger.logEvent(eventName, valueToSum, parameters)

    /** Logs [eventName] with [parameters] as an implicit event. */
    fun g(parameters: Bundle?, eventName: String?) = logger.logEventImplicitly(eventName, parameters)
}

// Stands in for com.facebook.appevents.l, the R8-obfuscated form of the Facebook SDK's app-events logger settings (no served version holds this name).
package com.facebook.appevents

object l {
    /** The flush behavior, numbered from 1: 1 AUTO (also when none is set), 2 EXPLICIT_ONLY. */
    @JvmStatic
    fun d(): Int = (AppEventsLogger.getFlushBehavior() ?: AppEventsLogger.FlushBehavior.AUTO).ordinal + 1
}

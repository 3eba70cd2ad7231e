// Stands in for com.facebook.appevents.o, the R8-obfuscated form of the Facebook SDK's FlushReason, which the SDK keeps internal (no served version holds this name).
package com.facebook.appevents

/** Why queued app events are sent. */
enum class o {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT
}

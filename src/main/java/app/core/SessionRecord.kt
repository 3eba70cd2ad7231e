package app.core

/**
 * One app-use session as the deactivation event reports it: when it started, when its last event
 * was, the gap since the previous session, how often it was interrupted and what launched it.
 * Times are in milliseconds; a null time is unknown.
 */
class SessionRecord {
    @JvmField
    var sessionStart: Long? = null

    @JvmField
    var lastEventTime: Long? = null

    @JvmField
    var timeBetweenSessions: Long? = null

    @JvmField
    var interruptionCount: Int = 0

    @JvmField
    var launchSource: Any? = null
}

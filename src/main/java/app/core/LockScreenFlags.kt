package app.core

/** State the lock-screen news page leaves behind for the pages it opens. */
object LockScreenFlags {
    /** True when the lock screen was left through "read more", false when it was closed. */
    @JvmField
    var INITIAL_FLAG: Boolean = false
}

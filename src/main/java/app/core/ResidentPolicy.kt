package app.core

/** Whether the resident news notification and its job run: the user's resident switch. */
object ResidentPolicy {
    @JvmStatic
    fun isEnabled(): Boolean = Analytics.prefs().residentSwitch
}


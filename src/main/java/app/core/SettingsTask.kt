package app.core

/** A fetch of the crash reporter's settings: the call to make ([spiCall]) and what it sends. */
class SettingsTask(@JvmField val spiCall: Any, @JvmField val request: Any)

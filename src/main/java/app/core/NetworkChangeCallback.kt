package app.core

/**
 * A listener of a NetworkTypeMonitor's type changes; it reads its own [monitor] when told. Two
 * listeners of the same monitor are the same listener.
 */
internal data class NetworkChangeCallback(val monitor: NetworkTypeMonitor)

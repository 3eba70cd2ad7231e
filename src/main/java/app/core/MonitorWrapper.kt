package app.core

/** A handle of one load that passes the load's events on to [monitor]. */
class MonitorWrapper(@JvmField val monitor: AdLoadMonitor) : AdController2.LoadListener by monitor

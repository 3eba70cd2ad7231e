package app.core

/** The handle of a load under [monitor]: [finish] ends the watch once the platform answered. */
class MonitorWrapper(@JvmField val monitor: AdLoadMonitor) {
    fun finish(ad: AdController2) = monitor.onLoadEnd(ad)
}

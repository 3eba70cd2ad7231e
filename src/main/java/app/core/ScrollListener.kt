package app.core

/**
 * Told when the radar page changes state: [status] true when its load failed and a reload is
 * offered, false while it loads.
 */
interface ScrollListener {
    fun onStatusChange(thisObject: String?, status: Boolean)
}

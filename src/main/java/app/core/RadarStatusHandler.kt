package app.core

/**
 * Told how the radar web page loads: a load started, it failed for good, or it finished
 * ([empty] when the page came back without content). [cacheMode] counts the page starts, so each
 * call says which start it belongs to.
 */
interface RadarStatusHandler {
    fun onLoadStart(cacheMode: Int) {}

    fun onLoadError(cacheMode: Int) {}

    fun onStatusChanged(cacheMode: Int, empty: Boolean) {}
}

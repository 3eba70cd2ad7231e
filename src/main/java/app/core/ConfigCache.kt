package app.core

import java.util.concurrent.CopyOnWriteArrayList

/** The listeners told when the remote config is updated. */
object ConfigCache {
    @JvmField
    val dnsListeners: MutableList<DnsChangeListener> = CopyOnWriteArrayList()

    /** Tells every listener that a new config was fetched. */
    @JvmStatic
    fun onConfigUpdated() {
        for (listener in dnsListeners) listener.onConfigUpdated()
    }
}

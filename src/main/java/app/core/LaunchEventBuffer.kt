package app.core

/**
 * Events of the launch screens, held while [setEnabled] is on and sent to the app's tracker by
 * [flush] (also when it is turned off, nothing more is held).
 */
class LaunchEventBuffer {
    private val events = ArrayList<Pair<String, Array<out Pair<String, Any?>>>>()

    @Volatile
    var enabled = true
        private set

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun add(name: String, vararg values: Pair<String, Any?>) {
        if (!enabled) {
            Analytics.tracker().sendEvent(name, *values)
            return
        }
        synchronized(events) { events.add(name to values) }
    }

    fun flush() {
        val copy = synchronized(events) { ArrayList(events).also { events.clear() } }
        for ((name, values) in copy) Analytics.tracker().sendEvent(name, *values)
    }

    companion object {
        @JvmField
        val shared = LaunchEventBuffer()
    }
}

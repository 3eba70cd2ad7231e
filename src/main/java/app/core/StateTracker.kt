package app.core

/** Tracks one system state (e.g. network or battery) and tells its listeners when it changes. */
open class StateTracker(initial: Any?) {
    @Volatile
    @JvmField
    var state: Any? = initial

    private val listeners = ArrayList<ConstraintListener>()

    fun addListener(listener: ConstraintListener) {
        synchronized(listeners) {
            if (listeners.add(listener)) {
                listener.currentValue = state
                listener.onStateChanged(listener.callback, state)
            }
        }
    }

    fun removeListener(listener: ConstraintListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /** Sets the state and tells each listener on [executor] when it changed. */
    fun update(newState: Any?, executor: java.util.concurrent.Executor) {
        val copy: List<ConstraintListener>
        synchronized(listeners) {
            if (state == newState) return
            state = newState
            copy = ArrayList(listeners)
        }
        executor.execute(DispatchRunnable(20, copy, this))
    }
}

// Stands in for Sm, the R8 name of WorkManager's ConstraintTracker (its members under their R8
// names): b is the application context, a() reads the system state, d() starts and e() stops
// tracking. Listeners hear each state change once tracking runs.
package app.core

import android.content.Context

abstract class Sm(context: Context, @JvmField val taskExecutor: AnalyticsEventTracker) {
    @JvmField
    val b: Context = context.applicationContext

    private val lock = Any()
    private val listeners = LinkedHashSet<(Any?) -> Unit>()
    private var currentState: Any? = null

    /** The state as the system reports it now. */
    abstract fun a(): Any

    /** Starts listening to the system. */
    abstract fun d()

    /** Stops listening to the system. */
    abstract fun e()

    /** Adds [listener]; the first one starts tracking, and each hears the current state at once. */
    fun addListener(listener: (Any?) -> Unit) {
        synchronized(lock) {
            if (listeners.add(listener)) {
                if (listeners.size == 1) {
                    currentState = a()
                    d()
                }
                listener(currentState)
            }
        }
    }

    /** Removes [listener]; removing the last one stops tracking. */
    fun removeListener(listener: (Any?) -> Unit) {
        synchronized(lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) e()
        }
    }

    /** Records [newState] and tells the listeners when it changed. */
    fun setState(newState: Any?) {
        val toTell: List<(Any?) -> Unit>
        synchronized(lock) {
            if (currentState == newState) return
            currentState = newState
            toTell = listeners.toList()
        }
        toTell.forEach { it(newState) }
    }
}

package app.core

import java.util.concurrent.CopyOnWriteArrayList

/** Tells the listeners waiting for an ad SDK's init its result, and later ones at once. */
class InitNotifier {
    fun interface Listener {
        fun onInitialized(success: Boolean)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @Volatile
    private var result: Boolean? = null

    private val lock = Any()

    fun addListener(listener: Listener) {
        val done = synchronized(lock) { result ?: run { listeners.add(listener); null } }
        if (done != null) listener.onInitialized(done)
    }

    /** Tells the listeners the init finished: with no [error] it succeeded. */
    fun dispatch(error: Any?) {
        val success = error == null
        val pending = synchronized(lock) {
            result = success
            val copy = listeners.toList()
            listeners.clear()
            copy
        }
        for (listener in pending) listener.onInitialized(success)
    }
}

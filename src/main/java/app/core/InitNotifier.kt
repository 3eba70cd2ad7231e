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

    fun addListener(listener: Listener) {
        val done = result
        if (done != null) listener.onInitialized(done) else listeners.add(listener)
    }

    /** Tells the listeners the init finished: with no [error] it succeeded. */
    fun dispatch(error: Any?) {
        val success = error == null
        result = success
        for (listener in listeners) listener.onInitialized(success)
        listeners.clear()
    }
}

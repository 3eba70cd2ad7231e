package app.core

/**
 * A running view transition: it keeps its listeners and tells them when it starts, pauses,
 * resumes, ends or is canceled.
 */
open class Controller {
    private val listeners = ArrayList<TransitionCallbacks>()

    fun addListener(listener: TransitionCallbacks): Controller {
        listeners.add(listener)
        return this
    }

    fun removeListener(listener: TransitionCallbacks): Controller {
        listeners.remove(listener)
        return this
    }

    fun notifyStart() = ArrayList(listeners).forEach { it.onTransitionStart(this) }

    fun notifyPause() = ArrayList(listeners).forEach { it.pause() }

    fun notifyResume() = ArrayList(listeners).forEach { it.resume() }

    fun notifyEnd() = ArrayList(listeners).forEach { it.onTransitionEnd(this) }

    fun notifyCancel() = ArrayList(listeners).forEach { it.onTransitionCancel(this) }

    /** Ends the transition: its listeners are told it ended. */
    fun stop() = notifyEnd()

    /** [listener] is done with this transition and is no longer told of it. */
    fun complete(listener: Any) {
        if (listener is TransitionCallbacks) listeners.remove(listener)
    }
}

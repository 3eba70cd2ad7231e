package app.core

/** Gives a component once it is available; a [Handler] is handed the holder to attach to it. */
fun interface TaskListenerHolder {
    fun get(): Any?

    /** Attaches itself to the component a holder gives. */
    fun interface Handler {
        fun attachTaskListener(holder: TaskListenerHolder)
    }
}

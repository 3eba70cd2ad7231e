package app.core

/** The task modes a scheduled coroutine task runs in. */
object TaskContexts {
    /** A non-blocking task (mode 0): the mode every dispatched coroutine task gets. */
    @JvmField
    val DEFAULT: ExceptionEventLimit = ExceptionEventLimit(0)
}

package app.core

/** A piece of work run inside a guarded section, which returns its result. */
fun interface TaskCallback {
    fun execute(): Any?
}

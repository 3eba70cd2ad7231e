package app.core

/** One step run on the event store's database (or on a cursor of it), which returns its result. */
fun interface QueryFunction {
    fun apply(input: Any?): Any?
}

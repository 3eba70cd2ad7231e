package app.core

/** Turns an event payload object into the bytes or form that is sent. */
fun interface PayloadTransformer {
    fun apply(obj: Any?): Any?
}

package app.core

/** Maps one entry (a row, a message) to what its reader wants. */
fun interface EntryMapper {
    fun apply(obj: Any?): Any?
}

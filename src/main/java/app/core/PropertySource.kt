package app.core

/** Where a PropertyConverter reads values, by name. */
interface PropertySource {
    fun read(name: String): Any?
}

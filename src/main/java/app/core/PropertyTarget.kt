package app.core

/** Where a PropertyConverter writes values, by name. */
interface PropertyTarget {
    fun write(name: String, value: Any?)
}

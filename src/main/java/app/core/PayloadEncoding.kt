package app.core

/** The name of the encoding of an event payload ("proto", "json", ...), as stored in the events table. */
class PayloadEncoding(@JvmField val name: String) {
    override fun equals(other: Any?): Boolean = other is PayloadEncoding && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "Encoding{name=\"$name\"}"
}

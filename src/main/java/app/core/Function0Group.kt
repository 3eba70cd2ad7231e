package app.core

/**
 * A value computed on demand for [target]; [kind] names which. Kind 22 is the hash code of a
 * serial descriptor: its serial name, then the names and then the kinds of its elements.
 */
class Function0Group(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        22 -> {
            val descriptor = target as SerialDescriptor
            var result = descriptor.serialName.hashCode()
            var namesHash = 1
            var kindsHash = 1
            for (index in 0 until descriptor.elementsCount) {
                val element = descriptor.getElementDescriptor(index)
                namesHash = 31 * namesHash + element.serialName.hashCode()
                kindsHash = 31 * kindsHash + element.kind.hashCode()
            }
            result = 31 * result + namesHash
            result = 31 * result + kindsHash
            result
        }
        else -> throw IllegalArgumentException("No value of kind $kind")
    }
}

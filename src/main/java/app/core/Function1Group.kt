package app.core

/**
 * A function of one argument for [target]; [kind] names which. Kind 12 gives the text of element
 * [index] of a serial descriptor: "name: serialName of its descriptor".
 */
class Function1Group(private val target: Any?, private val kind: Int) : (Int) -> CharSequence {
    override fun invoke(index: Int): CharSequence = when (kind) {
        12 -> {
            val descriptor = target as SerialDescriptor
            descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
        }
        else -> throw IllegalArgumentException("No function of kind $kind")
    }
}

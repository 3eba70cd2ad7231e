package app.core

/**
 * Gives the owner of a screen's view models. [kind] 11: [target] itself (the screen is the
 * owner); kind 12: what [target], another producer, gives.
 */
class OwnerProducer(@JvmField val target: Any, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        11 -> target
        12 -> @Suppress("UNCHECKED_CAST") (target as () -> Any?).invoke()
        else -> throw IllegalArgumentException("No owner producer of kind $kind")
    }
}

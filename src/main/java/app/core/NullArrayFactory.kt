package app.core

/** The array factory of combine that makes no array: the combined values are handed on as they are. */
class NullArrayFactory private constructor() : () -> Array<Any?>? {
    override fun invoke(): Array<Any?>? = null

    companion object {
        @JvmField
        val INSTANCE = NullArrayFactory()
    }
}

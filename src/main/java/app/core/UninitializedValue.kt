@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

/** The marker of a lazy value not computed yet: the standard library's own marker. */
object UninitializedValue {
    @JvmField
    val INSTANCE: Any = kotlin.UNINITIALIZED_VALUE
}

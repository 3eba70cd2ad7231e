package app.core

/**
 * The value a lazily created slot holds before its first creation.
 */
object UninitializedMarker {
    @JvmField
    val VALUE: Any = Any()
}

package app.core

/** The value a provider gives when nothing else was set: none. */
object DefaultValue {
    @JvmField
    val value: Any? = null
}

package app.core

/**
 * The shared default value a provider gives when nothing else was set: one plain marker object,
 * so a reader can tell "the default" apart from any real value by identity.
 */
object DefaultValueHolder {
    @JvmField
    val value: Any = Any()
}

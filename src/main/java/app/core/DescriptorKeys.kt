package app.core

/** The keys of values cached per schema descriptor. */
object DescriptorKeys {
    /** The key of the name map cached for a descriptor. */
    @JvmField
    val key: Any = Any()
}

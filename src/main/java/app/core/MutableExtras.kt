package app.core

/**
 * Mutable extras keyed by [ExtraKey], starting from a copy of the given initial extras.
 */
class MutableExtras(initialExtras: ViewModelFactory = EmptyExtras.INSTANCE) : ViewModelFactory() {

    init {
        extras.putAll(initialExtras.extras)
    }

    /**
     * Gets the extra data for the given `key`.
     * The result may be `null` if there is no element for the given [key].
     *
     * @param key The key for the desired element
     */
    fun getExtra(key: ExtraKey): Any? = extras[key]

    /**
     * Sets the new [value] for the given `key`.
     *
     * @param key The key for the extras
     * @param value The value for the extras
     */
    fun putExtra(key: ExtraKey, value: Any?) {
        // Storing null makes getExtra return null, the same as for a missing key.
        extras[key] =  value
    }
}

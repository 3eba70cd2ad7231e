package app.core

/**
 * The entries list over [entries], all constants of one enum class. The array is taken as it is:
 * the cast goes to the type parameter, which is erased, so no run-time check names one enum class.
 */
fun toEnumEntries(entries: Array<out Enum<*>>): EnumEntries<*> = enumEntriesOf<DeprecationLevel>(entries)

@Suppress("UNCHECKED_CAST")
private fun <E : Enum<E>> enumEntriesOf(entries: Array<out Enum<*>>): EnumEntries<E> =
    EnumEntriesList(entries as Array<E>)

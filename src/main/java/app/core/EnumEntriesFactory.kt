package app.core

/**
 * The entries list over [entries], all constants of one enum class. The enum type is erased at
 * run time, so any enum serves as the type argument of the list.
 */
@Suppress("UNCHECKED_CAST")
fun toEnumEntries(entries: Array<out Enum<*>>): EnumEntries<*> =
    EnumEntriesList(entries as Array<DeprecationLevel>)

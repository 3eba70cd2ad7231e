package app.core

/** What a [NameLookup] finds for a name: the values bound to it, none for an empty result. */
interface NameLookupResult {
    fun values(): List<Any?> = emptyList()
}

package app.core

/** Looks a name up; a name with no entry gets an empty lookup result. */
interface NameLookup {
    fun getEmptyLookup(name: String): NameLookupResult
}

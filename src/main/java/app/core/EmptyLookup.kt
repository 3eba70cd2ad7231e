package app.core

/** The lookup result of a name with no entry. */
class EmptyLookup private constructor() : NameLookupResult {
    companion object {
        @JvmField
        val instance: EmptyLookup = EmptyLookup()
    }
}

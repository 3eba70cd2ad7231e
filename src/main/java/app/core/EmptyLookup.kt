package app.core

/** The lookup result of a name with no entry: it holds no values. */
class EmptyLookup private constructor() : NameLookupResult {
    override fun values(): List<Any?> = emptyList()

    companion object {
        @JvmField
        val instance: EmptyLookup = EmptyLookup()
    }
}

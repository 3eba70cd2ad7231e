package app.core

/** What a [NameLookup] finds for a name. */
interface NameLookupResult

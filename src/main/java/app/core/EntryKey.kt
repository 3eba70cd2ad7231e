package app.core

/** The key a cached entry is stored under: its [value]. */
data class EntryKey(val value: Any?)

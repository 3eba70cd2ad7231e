package app.core

/**
 * Data class equality compares both key and value, and either may be null.
 */
data class MapEntry(override val key: Any?, override val value: Any?) : Map.Entry<Any?, Any?>

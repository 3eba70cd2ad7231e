package app.core

/**
 * A memory cache keyer. [kind] 0 keys a File by its path and last-modified time; any other kind
 * keys a Uri by its string form.
 */
class KeyerImpl(@JvmField val kind: Int)

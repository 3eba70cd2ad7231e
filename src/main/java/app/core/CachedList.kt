package app.core

/**
 * The loaders cached for one model class.
 */
class CachedList(@JvmField val items: List<*>)

package app.core

/**
 * The mutable-collection base of the collection views in this package: the library's
 * AbstractMutableCollection, with the int argument its callers pass (unused).
 */
abstract class BaseMutableCollection<E>(marker: Int) : kotlin.collections.AbstractMutableCollection<E>()

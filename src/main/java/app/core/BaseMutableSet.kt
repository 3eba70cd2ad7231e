package app.core

/**
 * The mutable-set base of the set views in this package: the library's AbstractMutableSet, with
 * the int argument its callers pass (unused).
 */
abstract class BaseMutableSet(marker: Int) : kotlin.collections.AbstractMutableSet<Any?>()

package app.core

/** The base of the int helpers; [kind] tells which helper a subclass is (0 for the plain one). */
open class BaseIntHelper(@JvmField val kind: Int)

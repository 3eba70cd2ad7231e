package app.core

/** A saved pair: the source ([first]) and the target ([second]) a PropertyConverter is built from. */
class PropertyContainer(@JvmField val first: Any?, @JvmField val second: Any?)

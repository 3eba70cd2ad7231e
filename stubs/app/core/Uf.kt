// Stands in for Uf, the R8 name of kotlinx.serialization's cache entry holding one class's serializer.
package app.core

/** The serializer [a] cached for one class. */
class Uf(@JvmField val a: iT<*>)

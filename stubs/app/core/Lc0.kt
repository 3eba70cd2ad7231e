// Stands in for Lc0, the R8 name of an entry that adds only its name [n] to the registry.
package app.core

class Lc0(@JvmField val n: Any?) : Ds

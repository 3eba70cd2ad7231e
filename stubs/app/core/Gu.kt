// Stands in for Gu, the R8 name of RecyclerView's DiffUtil diagonal (a run of matching items).
package app.core

/** [c] matching items starting at old position [a] and new position [b]. */
class Gu(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int)

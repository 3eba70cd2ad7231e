// Stands in for Iu, the R8 name of RecyclerView's DiffUtil postponed update.
package app.core

/**
 * A move whose other end is not reached yet: [a] its position in its own list, [b] its position
 * counted from the end of the list being updated, [c] whether it is the removal end.
 */
class Iu(@JvmField val a: Int, @JvmField var b: Int, @JvmField val c: Boolean)

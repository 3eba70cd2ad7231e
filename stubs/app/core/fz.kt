// Stands in for fz, the R8 name of RecyclerView's DiffUtil item callback, as the update dispatch calls it.
package app.core

/** Gives the change payload of the item at old position [oldPosition] now at [newPosition], or null. */
interface fz {
    fun y(oldPosition: Int, newPosition: Int): Any?
}

// Stands in for W8, the R8 name of RecyclerView's AsyncListDiffer background diff task.
package app.core

/** The diff of list [w] for differ [y], submitted as generation [u]; [x] runs once it is applied. */
class W8(@JvmField val y: Y8, @JvmField val u: Int, @JvmField val w: List<Any?>, @JvmField val x: Runnable?)

// Stands in for sY, the R8 name of Glide's ArrayPool as the copies call it; the served pool does the work.
package app.core

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

/** Gives arrays of at least a size from [pool]. */
class sY(private val pool: ArrayPool) {
    fun f(type: Class<*>, size: Int): Any? = pool.get(size, type)
}

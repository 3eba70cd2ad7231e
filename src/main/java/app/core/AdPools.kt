package app.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Loaded ads kept for later use, one pool per ad type. */
object AdPools {
    private val pools = ConcurrentHashMap<Int, MutableList<BaseAd>>()

    @JvmStatic
    fun forType(type: Int): MutableList<BaseAd> = pools.getOrPut(type) { CopyOnWriteArrayList() }
}

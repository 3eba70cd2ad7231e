/*
 * Keeps HeapNode objects in an array-backed binary min-heap, where no node compares greater than
 * its children, so the smallest sits at index 0. add appends at the end and calls siftUp; removeAt
 * moves the last node into the freed slot and sifts it up or down. swap keeps each node's index
 * field equal to its array slot, so a node can be removed by its index. The count lives in _size
 * and is read and written only through sizeUpdater.
 */
package app.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class BinaryHeap {

    @Volatile
    private var _size: Int = 0

    @JvmField
    public var heap: Array<HeapNode?>? = null

    public fun add(node: HeapNode) {
        // The cast needs the runtime object to implement HeapOwner, and the node learns its owner
        // before it is placed.
        node.setOwner(this as HeapOwner)
        var heap = this.heap
        if (heap == null) {
            // Capacity starts at 4 and doubles when full, e.g. 4 -> 8 -> 16 as the fifth and ninth
            // nodes arrive.
            heap = Array<HeapNode?>(4, init = { null })
            this.heap = heap
        }
        else if (sizeUpdater.get(this) >= heap.size) {
            heap = heap.copyOf<HeapNode?>(sizeUpdater.get(this) * 2)
            this.heap = heap
        }
        val index = sizeUpdater.get(this)
        sizeUpdater.set(this@BinaryHeap, index + 1)
        heap[index] = node
        node.index = index
        siftUp(index)
    }

    public fun removeAt(index: Int): HeapNode {
        var i = index
        val heap = this.heap!!
        // Shrinking first makes the new size equal to the index of the last node, which swap then
        // moves into slot i; if that node is smaller than its parent it goes up, otherwise it goes
        // down.
        sizeUpdater.set(this@BinaryHeap, sizeUpdater.get(this) - 1)
        if (i < sizeUpdater.get(this)) {
            swap(i, sizeUpdater.get(this))
            val j = (i - 1) / 2
            if (i > 0 && heap[i]!!.compareTo(heap[j]!!) < 0) {
                swap(i, j)
                this.siftUp(j)
            }
            else {
                // sift down towards the smaller child
                while (true) {
                    val left = 2 * i + 1
                    if (left >= sizeUpdater.get(this)) {
                        break
                    }
                    val list = this.heap!!
                    var child = left + 1
                    if (child < sizeUpdater.get(this)) {
                        val right = list[child]!!
                        val leftNode = list[left]!!
                        // On a tie the left child is chosen.
                        if (right.compareTo(leftNode) >= 0) {
                            child = left
                        }
                    }
                    else {
                        child = left
                    }
                    val current = list[i]!!
                    val childNode = list[child]!!
                    if (current.compareTo(childNode) <= 0) {
                        break
                    }
                    swap(i, child)
                    i = child
                }
            }
        }
        // The removed node now sits one past the last live slot; it is detached, marked with index
        // -1 and its slot is cleared.
        val result = heap[sizeUpdater.get(this)]!!
        result.setOwner(null)
        result.index = -1
        heap[sizeUpdater.get(this)] = null
        return result
    }

    public fun siftUp(initialIndex: Int) {
        var i = initialIndex
        while (i > 0) {
            val j = this.heap!!
            val parent = j[(i - 1) / 2]!!
            val node = j[i]!!
            if (parent.compareTo(node) > 0) {
                swap(i, (i - 1) / 2)
                i = (i - 1) / 2
            }
            else {
                return
            }
        }
    }

    public fun swap(i: Int, j: Int) {
        val heap: Array<HeapNode?> = this.heap!!
        val oldI = heap[j]!!
        val oldJ = heap[i]!!
        heap[i] = oldI
        heap[j] = oldJ
        oldI.index = i
        oldJ.index = j
    }

    public companion object {
        @JvmField
        public val sizeUpdater: AtomicIntegerFieldUpdater<BinaryHeap> = AtomicIntegerFieldUpdater.newUpdater(BinaryHeap::class.java, "_size")
    }

}

package app.core

/**
 * An entry of a BinaryHeap: it knows the heap holding it and its slot there (-1 when out of
 * any heap), and orders itself against other nodes.
 */
interface HeapNode : Comparable<HeapNode> {
    var index: Int

    fun setOwner(owner: HeapOwner?)
}

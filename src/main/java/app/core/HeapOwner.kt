package app.core

/**
 * The heap a HeapNode belongs to.
 */
typealias HeapOwner = BinaryHeap

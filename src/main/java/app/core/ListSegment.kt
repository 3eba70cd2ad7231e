package app.core

/**
 * A node of a concurrent linked list of segments: each segment links back to the one before it.
 */
abstract class ListSegment(prev: ListSegment?) : ListNode(prev)

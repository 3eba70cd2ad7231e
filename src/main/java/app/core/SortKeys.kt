package app.core

/*
 * What SortComparator reads from the items it orders, one small contract per ordering.
 */

/** An item ordered newest first by [time]; a null time sorts first. */
interface SortableItem<T> {
    val time: Long?
}

/** The same newest-first ordering for plain timed items. */
interface TimedItem {
    val time: Long?
}

/** Ordered by [key], ascending. */
interface KeyedEntry {
    val key: Long
}

/** Ordered by [score], ascending. */
interface ScoredEntry {
    val score: Double
}

/** Ordered by [position], ascending. */
interface PositionedItem {
    val position: Int
}

/**
 * A pending list prefetch: ones with a view first, then immediate ones, then the faster scrolling
 * view, then the nearer item.
 */
interface PrefetchOrder {
    val view: Any?
    val immediate: Boolean
    val viewVelocity: Int
    val distanceToItem: Int
}

/** Ordered by [sequence], ascending. */
interface SequencedItem {
    val sequence: Int
}

/** Ordered by [order], ascending. */
interface OrderedItem {
    val order: Int
}

/** Ordered by [priority], lower first. */
interface PriorityItem {
    val priority: Int
}

/** Ordered by [value], ascending. */
interface ValueItem {
    val value: Long
}

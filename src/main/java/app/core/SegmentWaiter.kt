package app.core

/** A waiter that is told the channel cell it is parked in: the same as [Waiter]. */
typealias SegmentWaiter = Waiter

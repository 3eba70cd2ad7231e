package app.core

/** A suspended sender parked in a channel cell, with the element it waits to hand over. */
class Sender(@JvmField val waiter: Waiter, @JvmField val element: Any?)

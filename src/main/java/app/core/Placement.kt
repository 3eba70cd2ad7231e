package app.core

/** An ad slot of the lists: [item] is shown at [position] of the list named [key]. */
class Placement(@JvmField val key: String, @JvmField val position: Int, @JvmField val item: Any?)

package app.core

import android.os.SystemClock

/** A tracked item seen on screen, with the uptime at which it became visible. */
class ViewSnapshot(val item: TrackedItem) {
    val startTime: Long = SystemClock.uptimeMillis()
}

/** [ViewSnapshot] under the short name of the impression poll, with [a] the item and [b] the start. */
typealias l5 = ViewSnapshot

val ViewSnapshot.a: TrackedItem get() = item

val ViewSnapshot.b: Long get() = startTime

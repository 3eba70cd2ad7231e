package app.core

/** A page of a paged screen that is told when the user leaves it. */
interface PageFragment {
    /** The user is leaving this page (switching away or opening an item from it). */
    fun onLeave()
}

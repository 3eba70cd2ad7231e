package app.core

/** What a list's scroll listener reports: a scroll started or stopped, a step, or the end is near. */
enum class ScrollState {
    START,
    IDLE,
    SCROLLED,
    BOTTOM,
}

package app.core

/**
 * Posted when the app comes to the front: whether it was opened from the launcher icon, and
 * whether that was the first opening from the icon.
 */
class SourceEvent(val isFromIcon: Boolean, val isFirstFromIcon: Boolean)

typealias IconEvent = SourceEvent

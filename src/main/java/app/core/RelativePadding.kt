package app.core

/** A view's padding as it was before any window insets were applied, by start and end. */
class RelativePadding {
    var start: Int = 0
    var top: Int = 0
    var end: Int = 0
    var bottom: Int = 0
}

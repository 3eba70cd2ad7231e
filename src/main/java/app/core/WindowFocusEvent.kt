package app.core

/** Posted on the shared event bus when the main screen's window gains or loses focus. */
data class WindowFocusEvent(val hasFocus: Boolean)

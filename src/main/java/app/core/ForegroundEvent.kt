package app.core

/** Posted on the event bus when the app's pages leave the foreground with the screen on. */
class ForegroundEvent

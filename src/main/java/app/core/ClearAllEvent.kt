package app.core

/** The Notify tab's "clean" menu action: the news notices are to be cleared (after a confirm). */
object ClearAllEvent

package app.core

/** Asks the news list to delete all its news: the event the News page knows as [ClearAllEvent]. */
typealias DeleteAllNewsEvent = ClearAllEvent

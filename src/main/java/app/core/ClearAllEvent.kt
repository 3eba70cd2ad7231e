package app.core

/**
 * The Notify tab's "delete all" menu action: the news notices are to be cleared (after a confirm).
 * The menu posts it as [DeleteAllNewsEvent], the News page waits for it under this name.
 */
class ClearAllEvent

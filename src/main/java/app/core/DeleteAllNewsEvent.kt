package app.core

/** Asks the news list to delete all its news. */
class DeleteAllNewsEvent

package app.core

/** Picks the news row whose news has the id [targetId] (the test is run by its dispatcher). */
class ItemIdFilter(val targetId: Long)

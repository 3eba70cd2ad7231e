package app.core

/** A pooled Room query with positional arguments. */
typealias SqlQuery = RoomStatement

/** Checks, before a blocking query, that no suspending transaction holds this thread. */
fun BaseDatabase.beforeQuery() {
    assertNotSuspendingTransaction()
}

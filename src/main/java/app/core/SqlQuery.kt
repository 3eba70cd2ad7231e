package app.core

/** A pooled Room query with positional arguments. */
typealias SqlQuery = RoomStatement

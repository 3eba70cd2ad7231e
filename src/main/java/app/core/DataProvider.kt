package app.core

/** A shared SQL statement of a DAO, under the name the crash-event store builds it by. */
typealias DataProvider = DaoStatement

package app.core

/** The Room query helpers (a statement run on a database, giving a cursor), under the name the work DAOs use. */
typealias DbQueries = ActivityTracker2

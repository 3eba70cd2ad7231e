package app.core

/** The name the DAO write tasks give a shared statement of NewsDatabase. */
typealias NewsDatabase2 = DaoStatement

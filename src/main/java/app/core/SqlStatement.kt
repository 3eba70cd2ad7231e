package app.core

/** A shared statement of a NewsDatabase DAO, by kind (see [DaoStatement]). */
typealias SqlStatement = DaoStatement

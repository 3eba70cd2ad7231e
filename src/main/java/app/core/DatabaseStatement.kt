package app.core

/**
 * The compiled statement the Room adapters bind their rows into.
 */
typealias DatabaseStatement = androidx.sqlite.db.SupportSQLiteStatement

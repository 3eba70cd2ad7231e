package app.core

/** The DAO of the news categories (its database, insert adapter and clearing statement). */
typealias DbTransactionHolder = NewsCategoryDao

package app.core

import androidx.sqlite.db.SupportSQLiteQuery

/** The query a cursor factory was made for: its arguments are bound to each cursor's program. */
class SupportQueryFunction(@JvmField val supportQuery: SupportSQLiteQuery)

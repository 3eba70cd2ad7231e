package app.core

import android.database.sqlite.SQLiteDatabase

/** A framework database as the Room layer holds it: calls go to [delegate]. */
class WrappedSqliteDatabase(@JvmField val delegate: SQLiteDatabase)

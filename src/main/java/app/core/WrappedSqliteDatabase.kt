package app.core

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

/** A framework database seen through the support-library interface. */
typealias WrappedSqliteDatabase = FrameworkSQLiteDatabase

/** The framework database the wrapper passes its calls to (a private field of the library class). */
val FrameworkSQLiteDatabase.delegate: SQLiteDatabase
    get() = FrameworkSQLiteDatabase::class.java.getDeclaredField("delegate").apply { isAccessible = true }.get(this) as SQLiteDatabase

/*
 * Adapts an Android SQLiteProgram to the SupportSQLiteProgram binding interface by passing each
 * bind, clearBindings and close call straight to the delegate.
 */
package app.core

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram as SqliteBinder

/**
 * The overrides are final, so subclasses can add members but cannot change the forwarding; bind
 * indexes are 1-based, as in SQLiteProgram.
 */
open class SqliteProgramBinder(val delegate: SQLiteProgram) : SqliteBinder {
    final override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    final override fun close() {
        delegate.close()
    }

    final override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    final override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    final override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    final override fun clearBindings() {
        delegate.clearBindings()
    }

    final override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

}

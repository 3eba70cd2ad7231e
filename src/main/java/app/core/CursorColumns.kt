package app.core

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow

/** Room's column lookup: the index of the column [name], or an error when the query lacks it. */
object CursorColumns {
    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}

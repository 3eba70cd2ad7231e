package app.core

import android.database.sqlite.SQLiteDatabase

/**
 * Reads when metrics were last uploaded and returns the window from then to [now]. The stored
 * time is 0 (the whole past) when no upload was recorded.
 */
class TimeWindowQuery(@JvmField val now: Long) : QueryFunction {
    override fun apply(input: Any?): Any? {
        val db = input as SQLiteDatabase
        val cursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>())
        try {
            val start = if (cursor.moveToNext()) cursor.getLong(0) else 0L
            return MetricsTimeWindow(start, now)
        } finally {
            cursor.close()
        }
    }
}

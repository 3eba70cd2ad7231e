/*
 * Keeps events waiting to be sent, and counts of dropped events, in one SQLite database. The
 * helper creates the schema from CREATE_STATEMENTS and rebuilds it from scratch on any version
 * change. database() opens it, retrying while it is locked, and inTransaction runs a function on
 * it in one transaction. recordDropped goes through inTransaction to keep a running count per log
 * source and reason, while findContextId and tryWithCursor serve queries that callers pass in.
 */
package app.core

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.SystemClock
import android.util.Base64
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason

/**
 * The SQLite store of events waiting to be sent: events with their metadata and payload chunks,
 * the transport contexts they go to, and counts of dropped events for the health report.
 */
class SqlEventStore(
    context: Context,
    @JvmField val clock: Clock,
    @JvmField val config: SQLiteEventStoreConfig,
    @JvmField val clientNameProvider: ValueProvider,
    databaseName: String = "com.google.android.datatransport.events",
) {
    /** The wall clock the store stamps and ages events with. */
    fun interface Clock {
        /**
         * Milliseconds of the wall clock; now gives the same reading under a second name.
         */
        fun getTime(): Long

        fun now(): Long = getTime()
    }

    private val helper = object : SQLiteOpenHelper(context, databaseName, null, SCHEMA_VERSION) {
        override fun onConfigure(db: SQLiteDatabase) {
            // Needed for the ON DELETE CASCADE clauses: without it, deleting a transport context
            // or an event leaves its events, metadata and payload chunks behind.
            db.setForeignKeyConstraintsEnabled(true)
        }

        override fun onCreate(db: SQLiteDatabase) {
            for (statement in CREATE_STATEMENTS) db.execSQL(statement)
            // Seeds global_log_event_state with the creation time as its one
            // last_metrics_upload_ms value.
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf<Any>(clock.getTime()))
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Any version change drops every table and recreates them, so stored events and
            // dropped counts are lost rather than migrated.
            for (table in TABLES) db.execSQL("DROP TABLE IF EXISTS $table")
            onCreate(db)
        }

        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            onUpgrade(db, oldVersion, newVersion)
        }
    }

    /** The open database; waits up to the config's timeout while another process holds it. */
    fun database(): SQLiteDatabase {
        val start = SystemClock.elapsedRealtime()
        while (true) {
            try {
                return helper.writableDatabase
            } catch (e: android.database.sqlite.SQLiteDatabaseLockedException) {
                // With a timeout of 1000 ms this gives about 20 tries, 50 ms apart, before the
                // lock exception is rethrown.
                if (SystemClock.elapsedRealtime() - start >= config.criticalSectionEnterTimeoutMs) {
                    throw e
                }
                SystemClock.sleep(50)
            }
        }
    }

    /**
     * Another name for database(), with the same lock retry.
     */
    fun openDatabase(): SQLiteDatabase = database()

    /** Runs [function] on the database in one transaction and returns its result. */
    fun inTransaction(function: QueryFunction): Any? {
        val db = database()
        db.beginTransaction()
        try {
            // If function throws, the transaction is never marked successful, so endTransaction
            // rolls back everything it wrote and the exception goes on to the caller.
            val result = function.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /** Adds [count] dropped events of [transportName] for [reason] to the health counters. */
    fun recordDropped(count: Long, reason: Reason, transportName: String) {
        // Reads and then writes inside one transaction, so the check for an existing row and the
        // write that follows see the same table.
        inTransaction { input ->
            val db = input as SQLiteDatabase
            val args = arrayOf(transportName, reason.number.toString())
            val cursor = db.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args
            )
            val exists = try { cursor.count > 0 } finally { cursor.close() }
            if (exists) {
                // Adds to the existing total: recording 3 and then 2 for the same source and
                // reason leaves 5.
                db.execSQL(
                    "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? " +
                        "WHERE log_source = ? AND reason = ?",
                    arrayOf<Any>(count, transportName, reason.number),
                )
            } else {
                val values = android.content.ContentValues()
                values.put("log_source", transportName)
                values.put("reason", reason.number)
                values.put("events_dropped_count", count)
                // The first drop for this source and reason starts the row at count.
                db.insert("log_event_dropped", null, values)
            }
            // The counters give no result back.
            null
        }
    }

    /**
     * Widens count to Long and records it the same way.
     */
    fun recordLogEventDropped(count: Int, reason: Reason, transportName: String) =
        recordDropped(count.toLong(), reason, transportName)

    fun close() = helper.close()

    companion object {
        // Changing this number makes the helper wipe and recreate the database on the next open.
        const val SCHEMA_VERSION = 7

        /** The encoding of a row stored without one. */
        @JvmField
        val DEFAULT_ENCODING = PayloadEncoding("proto")

        // Child tables come before the tables they reference, so each is dropped before its
        // parent.
        private val TABLES = listOf(
            "event_payloads", "event_metadata", "events", "transport_contexts",
            "log_event_dropped", "global_log_event_state",
        )

        private val CREATE_STATEMENTS = listOf(
            "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, " +
                "priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)",
            "CREATE UNIQUE INDEX contexts_backend_priority_extras ON transport_contexts(backend_name, priority, extras)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, " +
                "transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, " +
                "payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, " +
                "inline BOOLEAN NOT NULL DEFAULT 1, product_id INTEGER, pseudonymous_id TEXT, " +
                "experiment_ids_clear_blob BLOB, experiment_ids_encrypted_blob BLOB, " +
                "FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)",
            "CREATE INDEX events_backend_id on events(context_id)",
            "CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, " +
                "name TEXT NOT NULL, value TEXT NOT NULL, " +
                "FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)",
            "CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, " +
                "bytes BLOB NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE, " +
                "PRIMARY KEY (sequence_num, event_id))",
            "CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, " +
                "events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))",
            "CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)",
        )

        /** The row id of [context] in transport_contexts, or null when it has none yet. */
        @JvmStatic
        fun findContextId(db: SQLiteDatabase, context: TransportInfo): Long? {
            val where = StringBuilder("backend_name = ? and priority = ?")
            val args = ArrayList<String>()
            args.add(context.backendName)
            args.add(PriorityMapping.toValue(context.priority).toString())
            val extras = context.extras
            // SQL "= ?" never matches NULL, so a context without extras needs its own "is null"
            // test.
            if (extras != null) {
                where.append(" and extras = ?")
                // Only matches rows whose extras were stored as this same Base64 text.
                args.add(Base64.encodeToString(extras, Base64.DEFAULT))
            } else {
                where.append(" and extras is null")
            }
            val cursor = db.query(
                "transport_contexts", arrayOf("_id"), where.toString(), args.toTypedArray(), null, null, null
            )
            try {
                // Takes the first matching row; with no match the context has no id yet.
                return if (cursor.moveToNext()) cursor.getLong(0) else null
            } finally {
                cursor.close()
            }
        }

        /** Passes [cursor] to [function] and closes it afterwards, whatever happens. */
        @JvmStatic
        fun tryWithCursor(cursor: Cursor, function: QueryFunction): Any? {
            // The cursor is closed even when function throws.
            try {
                return function.apply(cursor)
            } finally {
                cursor.close()
            }
        }
    }
}

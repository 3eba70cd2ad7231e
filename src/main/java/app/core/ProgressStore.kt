package app.core

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkProgress

/**
 * The progress table of a work [database]: [insertAdapter] stores one work's progress, replacing
 * what was stored for it.
 */
class ProgressStore(@JvmField val database: WorkDatabase) {

    /** Writes progress rows through the database's progress DAO. */
    class InsertAdapter(private val database: WorkDatabase) {
        fun insert(record: WorkProgress) = database.workProgressDao().insert(record)
    }

    @JvmField
    val insertAdapter = InsertAdapter(database)
}

/*
 * Implements the Room database for the limit_platforms and AdImpressionInfo tables. It builds the
 * SQLite open helper from the given configuration and registers both tables with the invalidation
 * tracker. Each DAO is created lazily on first request. Both DAO getters lock on the same database
 * instance and cache their result in volatile fields. clearAllTables empties both tables in one
 * transaction and then checkpoints and compacts the file.
 */
package com.lanbelor.ads.config.db

import app.core.AdsDatabaseOpenDelegate
import app.core.DaoHolder
import app.core.AdsSharedStatement as DatabaseStatement
import app.core.EntityInsertAdapter
import app.core.EntityUpdateAdapter
import app.core.SystemInfoHelper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.RoomOpenHelper

class AdsDatabase_Impl : AdsDatabase() {
    /**
     * Volatile, so a DAO published under the lock by one thread is visible to the unlocked first
     * check in other threads.
     */
    @Volatile
    @JvmField
    var limitPlatformDao: SystemInfoHelper? = null

    @Volatile
    @JvmField
    var impressionInfoDao: DaoHolder? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: RoomOpenHelper = RoomOpenHelper(config, AdsDatabaseOpenDelegate(this), "13720760aacd6ea76419207f48733d9c", "4659e45ff7777d585fd9ecfd5456d59a")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * The empty maps mean no shadow tables or views, so only these two table names are tracked.
     */
    public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap(0), HashMap(0), "limit_platforms", "AdImpressionInfo")

    public override fun impressionInfoDao(): DaoHolder {
        // Double-checked locking: the second null check inside the lock stops two threads from
        // each building a DAO.
        return this.impressionInfoDao ?: synchronized(this) {
            this.impressionInfoDao ?: DaoHolder(0).also {
                it.database = this
                it.insertAdapter = EntityInsertAdapter(this, 0)
                it.updateAdapter = EntityUpdateAdapter(this, 0)
                // The field is set only after the database and adapters are attached, so no thread
                // can read a half-built DAO.
                this.impressionInfoDao = it
            }
        }
    }

    public override fun limitPlatformDao(): SystemInfoHelper = this.limitPlatformDao ?: synchronized(this) {
        this.limitPlatformDao ?: SystemInfoHelper().also {
            it.database = this
            it.insertAdapter = EntityInsertAdapter(this, 3)
            it.updateAdapter = EntityUpdateAdapter(this, 1)
            it.statement = DatabaseStatement(this, 2)
            this.limitPlatformDao = it
        }
    }

    override fun clearAllTables() {
        // Room throws here when called on the main thread unless main-thread queries are allowed.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `limit_platforms`")
            _db.execSQL("DELETE FROM `AdImpressionInfo`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction runs even if a DELETE fails. VACUUM is skipped while an outer
            // transaction is still open, because SQLite rejects VACUUM inside a transaction.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }
}

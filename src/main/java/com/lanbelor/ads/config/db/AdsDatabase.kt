package com.lanbelor.ads.config.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core.DaoHolder
import app.core.SystemInfoHelper

/** The ad SDK's database: the platform limits and the ad impressions. */
abstract class AdsDatabase : RoomDatabase() {
    abstract fun impressionInfoDao(): DaoHolder

    abstract fun limitPlatformDao(): SystemInfoHelper

    /** Called by the open delegate: the database is ready and its tables may be observed. */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }
}

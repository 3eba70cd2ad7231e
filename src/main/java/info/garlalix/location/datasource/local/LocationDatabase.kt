/*
 * Room database of location rows, reached through locationDao. getInstance lazily builds one
 * shared instance per process on the file database-location.
 */
package info.garlalix.location.datasource.local

import app.core.LocationDao
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class LocationDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationDao

    /** Called by the open delegate: the database is ready and its tables may be observed. */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    companion object {
        @Volatile
        private var instance: LocationDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): LocationDatabase =
            instance ?: synchronized(this) {
                // Because applicationContext is passed, the caller's own context, such as an
                // activity, is not the one handed to Room.
                instance ?: Room.databaseBuilder(context.applicationContext, LocationDatabase::class.java, "database-location")
                    .build()
                    .also { instance = it }
            }
    }
}

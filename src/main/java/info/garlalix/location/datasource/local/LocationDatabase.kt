package info.garlalix.location.datasource.local

import app.core.AdHelper
import androidx.room.RoomDatabase

abstract class LocationDatabase : RoomDatabase() {
    /**
     * LocationDatabase_Impl builds this DAO once and reuses it.
     */
    abstract fun locationDao(): AdHelper

    companion object {
        @Volatile
        private var instance: LocationDatabase? = null
    }
}

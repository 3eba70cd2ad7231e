package info.garlalix.weather.local

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core.WeatherDao

/** The weather cache ("database-weather2"): the last forecast of each place. */
abstract class WeatherDatabase : RoomDatabase() {
    abstract fun weatherDao(): WeatherDao

    /** Called by the open delegate: the database is ready and its tables may be observed. */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    companion object {
        /** Built once by WeatherRepository. */
        @JvmField
        @Volatile
        var instance: WeatherDatabase? = null
    }
}

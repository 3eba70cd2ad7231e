/*
 * Supplies the Room implementation of the weather cache. createOpenHelper wires a RoomOpenHelper
 * to OpenDelegate, which creates, drops and checks the ForecastSnapshot table, and on each open
 * hands the connection to WeatherDatabase.onOpened so the invalidation tracker can start.
 * weatherDao builds the single DAO lazily, and clearAllTables empties the table. The create
 * statement, COLUMNS and IDENTITY_HASH in the companion must stay in step with each other.
 */
package info.garlalix.weather.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.core.TaskWrapper
import app.core.WeatherDao

/**
 * Written the way the other _Impl classes are: one table, ForecastSnapshot, keyed by the place
 * (lat, lon), and one DAO made once per database.
 */
class WeatherDatabase_Impl : WeatherDatabase() {
    /**
     * Volatile so that the unlocked read at the top of weatherDao sees a DAO that another thread
     * has fully set up.
     */
    @Volatile
    private var weatherDaoInstance: WeatherDao? = null

    /**
     * The fast path returns the cached DAO without locking. Otherwise it locks this and checks
     * again, so two threads racing on the first call still create only one DAO.
     */
    override fun weatherDao(): WeatherDao {
        weatherDaoInstance?.let { return it }
        synchronized(this) {
            if (weatherDaoInstance == null) {
                val dao = WeatherDao()
                dao.database = this
                dao.taskWrapper = TaskWrapper(this, 30)
                // The DAO gets its database and TaskWrapper before it is stored here, so no thread
                // can pick up one that is half set up.
                weatherDaoInstance = dao
            }
            return weatherDaoInstance!!
        }
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openCallback = RoomOpenHelper(config, OpenDelegate(this), IDENTITY_HASH, IDENTITY_HASH)
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * The two empty maps mean there are no shadow tables and no views. ForecastSnapshot is the
     * only table whose changes are tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "ForecastSnapshot")

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        emptyList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(WeatherDao::class.java to emptyList())

    /**
     * assertNotMainThread makes this fail on the main thread. endTransaction in finally commits or
     * rolls back the delete, and then a full WAL checkpoint runs. VACUUM runs only when no outer
     * transaction is still open, because SQLite refuses VACUUM inside a transaction.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `ForecastSnapshot`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * The 1 passed to Delegate is the schema version that RoomOpenHelper compares with the file's
     * version.
     */
    private class OpenDelegate(private val database: WeatherDatabase) : RoomOpenHelper.Delegate(1) {
        override fun createAllTables(db: SupportSQLiteDatabase) {
            db.execSQL(CREATE_FORECAST)
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // The row with id 42 stores IDENTITY_HASH. RoomOpenHelper compares it on later opens,
            // and a different stored hash makes the open fail.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        override fun dropAllTables(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS `ForecastSnapshot`")
        }

        override fun onCreate(db: SupportSQLiteDatabase) {
        }

        /**
         * Without this forward, the invalidation tracker never starts, and observed queries would
         * get no change notices.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            database.onOpened(db)
        }

        /**
         * Only column names are checked: types, nullability and the primary key are not compared,
         * and extra columns pass. For example, a table without `aqi` fails, and the message shows
         * the TableInfo that was found.
         */
        override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
            val found = TableInfo.read(db, "ForecastSnapshot")
            val valid = found.columns.keys.containsAll(COLUMNS)
            return RoomOpenHelper.ValidationResult(valid, if (valid) null else "ForecastSnapshot: found $found")
        }
    }

    private companion object {
        const val IDENTITY_HASH = "4b3c0c1f7f1e4e0b9d1a6c2f8e5d7a90"

        /**
         * The primary key (lat, lon) allows at most one row per place.
         */
        const val CREATE_FORECAST = "CREATE TABLE IF NOT EXISTS `ForecastSnapshot` (" +
            "`currentForecast` TEXT NOT NULL, `hourlyForecast` TEXT NOT NULL, `dailyForecast` TEXT NOT NULL, " +
            "`warningForecast` TEXT NOT NULL, `aqi` INTEGER, `lat` REAL NOT NULL, `lon` REAL NOT NULL, " +
            "`lid` INTEGER, `timeZoneOffsetMills` INTEGER NOT NULL, `updateTimeMills` INTEGER NOT NULL, " +
            "PRIMARY KEY(`lat`, `lon`))"

        /**
         * Must list the same columns as CREATE_FORECAST, because onValidateSchema judges the table
         * against this list alone.
         */
        val COLUMNS = listOf(
            "currentForecast", "hourlyForecast", "dailyForecast", "warningForecast", "aqi", "lat", "lon",
            "lid", "timeZoneOffsetMills", "updateTimeMills",
        )
    }
}

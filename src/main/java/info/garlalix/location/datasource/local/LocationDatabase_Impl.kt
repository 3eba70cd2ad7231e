/*
 * Room implementation of LocationDatabase. It builds the open helper around LocationOpenDelegate,
 * watches the LocationEntity table for invalidation, lists one auto migration and hands out a
 * single lazily built LocationDao. clearAllTables empties LocationEntity inside a transaction and
 * then compacts the file.
 */
package info.garlalix.location.datasource.local

import app.core.LocationDao
import app.core.LocationOpenDelegate
import app.core.TaskWrapper
import app.core.VersionedMigration
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

@Suppress("ClassName")
class LocationDatabase_Impl : LocationDatabase() {
    @Volatile
    var _locationDao: LocationDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate receives this database, and the two strings are passed to RoomOpenHelper as
        // given.
        val _callback: RoomOpenHelper =
            RoomOpenHelper(config, LocationOpenDelegate(this), "a7afbab2385ffb44694444be6a66b60b", "af0aa57ef5bb7e51f831ffb38ae98c38")
        // config.name is the file name from the builder, which is database-location when the
        // database is built through getInstance.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(
            config.context,
            config.name,
            _callback,
            false,
            false
        )
        // The factory chosen on the builder creates the actual helper.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no shadow or view tables, so changes are tracked for LocationEntity alone.
        val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
        val _viewTables: MutableMap<String, MutableSet<String>> =
            HashMap<String, MutableSet<String>>(0)
        return InvalidationTracker(
            this, _shadowTablesMap, _viewTables, "LocationEntity"
        )
    }

    override fun getRequiredTypeConverters(): Map<Class<out Any?>, List<Class<out Any?>>> {
        val _typeConvertersMap: MutableMap<Class<out Any?>, List<Class<out Any?>>> =
            HashMap<Class<out Any?>, List<Class<out Any?>>>()
        // LocationDao is registered with an empty type-converter list.
        _typeConvertersMap.put(LocationDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        // Left empty, so no auto-migration spec classes are required.
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> =
            HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // Arrays.asList gives a fixed-size list holding this one migration.
        val _autoMigrations: List<Migration> = Arrays.asList<Migration>(VersionedMigration(1, 2, 11))
        return _autoMigrations
    }

    override fun locationDao(): LocationDao {
        // Fast path that skips locking once the DAO exists.
        if (_locationDao != null) {
            return _locationDao!!
        } else {
            synchronized(this) {
                // Checked again under the lock so two threads cannot build two DAOs.
                if (this._locationDao == null) {
                    val dao = LocationDao()
                    // The DAO is wired to this database and its TaskWrapper before it is published
                    // in the field.
                    dao.database = this
                    dao.Controller = TaskWrapper(this, 4)
                    this._locationDao = dao
                }
                return this._locationDao!!
            }
        }
    }

    override fun clearAllTables() {
        // Room's check rejects a call from the main thread unless main-thread queries were allowed
        // on the builder.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `LocationEntity`")
            // Without this mark, endTransaction in the finally block rolls the delete back.
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // A FULL checkpoint copies write-ahead log pages into the database file, and the
            // returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM fails inside a transaction, so it runs only when this connection has none
            // open, for example not when clearAllTables is called inside an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }
}

/*
 * Gives Room the SQL for the location database: it creates the LocationEntity table and Room's
 * identity table, drops the table, and checks an existing table when the database opens. onOpen
 * hands the opened database to LocationDatabase.
 */
package app.core

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import info.garlalix.location.datasource.local.LocationDatabase

/** Creates and checks the schema of LocationDatabase (version 2). */
class LocationOpenDelegate(private val database: LocationDatabase) : RoomOpenHelper.Delegate(2) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(CREATE_LOCATION)
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE replaces the identity row rather than adding one, so creating the
        // tables again still leaves a single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7afbab2385ffb44694444be6a66b60b')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Only LocationEntity is dropped; room_master_table stays in place.
        db.execSQL("DROP TABLE IF EXISTS `LocationEntity`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val found = TableInfo.read(db, "LocationEntity")
        // Only column names are compared. A table that has every expected name passes whatever its
        // types or extra columns are, while one missing, say, lang fails with the found TableInfo
        // in the message.
        val valid = found.columns.keys.containsAll(COLUMNS)
        return RoomOpenHelper.ValidationResult(valid, if (valid) null else "LocationEntity: found $found")
    }

    companion object {
        const val CREATE_LOCATION = "CREATE TABLE IF NOT EXISTS `LocationEntity` (`id` INTEGER NOT NULL, " +
            "`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cityName` TEXT NOT NULL, " +
            "`showName` TEXT NOT NULL, `longName` TEXT NOT NULL, `level1` TEXT NOT NULL, `level2` TEXT, " +
            "`level3` TEXT, `lang` TEXT NOT NULL, `isAutoLocation` INTEGER NOT NULL, PRIMARY KEY(`id`))"

        private val COLUMNS = listOf(
            "id", "latitude", "longitude", "cityName", "showName", "longName", "level1", "level2",
            "level3", "lang", "isAutoLocation",
        )
    }
}

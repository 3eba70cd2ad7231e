/*
 * Supplies Room's open helper with the ad SDK's schema at version 1: it creates the
 * limit_platforms and AdImpressionInfo tables plus Room's master table, drops the two data tables,
 * and on each open hands the connection to the AdsDatabase. Validation reads each table's live
 * columns and fails if any expected name is absent.
 */
package app.core

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanbelor.ads.config.db.AdsDatabase

/** Creates and checks the schema of the ad SDK's database (tables limit_platforms and AdImpressionInfo). */
class AdsDatabaseOpenDelegate(private val database: AdsDatabase) : RoomOpenHelper.Delegate(1) {
    /**
     * Tables are created with IF NOT EXISTS, so a rerun on an existing file leaves its rows in
     * place; the master-table row stores the schema hash that Room checks on later opens.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(CREATE_LIMIT_PLATFORMS)
        db.execSQL(CREATE_IMPRESSION_INFO)
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '13720760aacd6ea76419207f48733d9c')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `limit_platforms`")
        db.execSQL("DROP TABLE IF EXISTS `AdImpressionInfo`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpened(db)
    }

    /**
     * Only column names are compared, not types or keys, and extra columns pass; e.g. a
     * limit_platforms table without limit_duration fails here before AdImpressionInfo is read.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val limits = TableInfo.read(db, "limit_platforms")
        if (!limits.columns.keys.containsAll(LIMIT_COLUMNS)) {
            return RoomOpenHelper.ValidationResult(false, "limit_platforms: found $limits")
        }
        val impressions = TableInfo.read(db, "AdImpressionInfo")
        if (!impressions.columns.keys.containsAll(IMPRESSION_COLUMNS)) {
            return RoomOpenHelper.ValidationResult(false, "AdImpressionInfo: found $impressions")
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /**
         * platform_id is the primary key, so there is at most one limit row per platform.
         */
        const val CREATE_LIMIT_PLATFORMS = "CREATE TABLE IF NOT EXISTS `limit_platforms` (`platform_id` TEXT NOT NULL, " +
            "`limit_start_timestamp` INTEGER NOT NULL, `limit_duration` INTEGER NOT NULL, PRIMARY KEY(`platform_id`))"

        const val CREATE_IMPRESSION_INFO = "CREATE TABLE IF NOT EXISTS `AdImpressionInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`chain_id` TEXT, `ad_format` INTEGER NOT NULL, `placement_id` TEXT, `platform_id` INTEGER NOT NULL, " +
            "`unit_id` TEXT, `value` REAL NOT NULL, `timestamp` INTEGER NOT NULL)"

        private val LIMIT_COLUMNS = listOf("platform_id", "limit_start_timestamp", "limit_duration")

        private val IMPRESSION_COLUMNS = listOf(
            "id", "chain_id", "ad_format", "placement_id", "platform_id", "unit_id", "value", "timestamp",
        )
    }
}

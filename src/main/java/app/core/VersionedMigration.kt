package app.core

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The 1→2 upgrade of LocationDatabase (kind 11): LocationEntity gets the columns of version 2 that
 * a version 1 table lacks, and its stored location is kept.
 */
class VersionedMigration(startVersion: Int, endVersion: Int, val kind: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        NewsMigration.upgradeTable(db, "LocationEntity", LocationOpenDelegate.CREATE_LOCATION)
    }
}

/*
 * Builds and binds the insert for one of two tables, chosen by kind. Kind 0 writes eight
 * AdImpressionInfo columns and aborts on a conflict. Every other kind writes three LimitInfo
 * columns with INSERT OR REPLACE.
 */
package app.core

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Inserts rows of the ad SDK's database: [kind] 0 an AdImpressionInfo (a zero id lets the
 * database pick one), 3 a LimitInfo, replacing the platform's earlier limit.
 */
class EntityInsertAdapter(database: RoomDatabase, private val kind: Int) : EntityInserter(database) {

    override fun createQuery(): String = when (kind) {
        // Each placeholder is filled by position, so the column order here must match the bind
        // indexes below.
        0 -> "INSERT OR ABORT INTO `AdImpressionInfo` (`id`,`chain_id`,`ad_format`,`placement_id`,`platform_id`,`unit_id`,`value`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `limit_platforms` (`platform_id`,`limit_start_timestamp`,`limit_duration`) VALUES (?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            0 -> {
                // The entity must match the kind; another type fails the cast. Indexes 1 to 8
                // follow the column list, with the id bound first.
                val info = entity as AdImpressionInfo
                statement.bindLong(1, info.id.toLong())
                bindText(statement, 2, info.chainId)
                statement.bindLong(3, info.adFormat.toLong())
                bindText(statement, 4, info.placementId)
                statement.bindLong(5, info.platformId().toLong())
                bindText(statement, 6, info.unitId)
                statement.bindDouble(7, info.value)
                statement.bindLong(8, info.timestamp)
            }

            else -> {
                // Indexes 1 to 3 bind platform id, start timestamp and duration, in the order of
                // the three columns.
                val limit = entity as LimitInfo
                bindText(statement, 1, limit.platformId)
                statement.bindLong(2, limit.limitStartTimestamp)
                statement.bindLong(3, limit.limitDuration)
            }
        }
    }

    /**
     * bindString takes no null, so a null string is written as SQL NULL instead.
     */
    private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) {
            statement.bindNull(index)
        } else {
            statement.bindString(index, value)
        }
    }
}

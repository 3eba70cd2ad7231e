package app.core

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * A reusable statement of the ad SDK's database; [kind] 2 deletes every platform limit.
 */
class AdsSharedStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        else -> "DELETE FROM `limit_platforms`"
    }
}

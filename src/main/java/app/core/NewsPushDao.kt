/*
 * A DAO over NewsDatabase. The constructor binds one insert adapter, one delete adapter and six
 * update statements to the database, and queryPushes runs a parameterized select through
 * RoomCoroutines.
 */
package app.core

import android.os.CancellationSignal
import info.garlalix.news.datasource.local.NewsDatabase

class NewsPushDao(database: NewsDatabase) {
    val database: BaseDatabase = database
    val insertAdapter: TaskWrapper = TaskWrapper(database, 10)

    val deleteAdapter: EntityUpdateAdapter = EntityUpdateAdapter(database, 3)
    val clearStatement: UpdateStatement = UpdateStatement(database, 9)
    val countStatement: UpdateStatement = UpdateStatement(database, 10)
    val markReadStatement: UpdateStatement = UpdateStatement(database, 11)
    val updateStatement: UpdateStatement = UpdateStatement(database, 12)
    val removeStatement: UpdateStatement = UpdateStatement(database, 13)
    val trimStatement: UpdateStatement = UpdateStatement(database, 14)

    suspend fun queryPushes(limit: Int, minCacheTime: Long, pushType: String?): Any? {
        // The three placeholders are bound in order: pushType, an exclusive lower bound on
        // cacheTime, then the row limit. The newest rows come first.
        val statement: RoomStatement = RoomStatement.acquire(3, "SELECT * from NewsPushEntity WHERE pushType = ? AND cacheTime > ? ORDER BY cacheTime DESC LIMIT ?")
        // A null pushType is bound as an empty string, not as SQL NULL.
        statement.bindString(1, pushType.orEmpty())
        statement.bindLong(2, minCacheTime)
        statement.bindLong(3, limit.toLong())
        return RoomCoroutines.execute(
            this.database,
            CancellationSignal(),
            QueryCallable(this, statement, 3)
        )
    }

}

package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import java.util.concurrent.Callable

/**
 * The DAO of table CommentLikeEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class CommentLikeDao {
    lateinit var db: RoomDatabase

    val database: RoomDatabase
        get() = db

    lateinit var insertAdapter: EntityInsertionAdapter<Any>

    lateinit var statement: SharedSQLiteStatement

    lateinit var secondStatement: SharedSQLiteStatement

    val dao: EntityInsertionAdapter<Any>
        get() = insertAdapter

    val statementPool: SharedSQLiteStatement
        get() = statement

    suspend fun insert(entity: CommentLikeEntity) {
        RoomCoroutines.execute(db, Callable { insertAdapter.insert(entity) })
    }

    suspend fun delete(commentId: Long): Int = DaoQueries.update(db, statement) { it.bindLong(1, commentId) }

    /** Forgets the likes made before time (milliseconds). */
    suspend fun deleteBefore(time: Long): Int = DaoQueries.update(db, secondStatement) { it.bindLong(1, time) }

    /** The ids of the comments of newsId the user liked. */
    suspend fun likedCommentIds(newsId: Long): List<Long> {
        val statement = RoomStatement.acquire(1, "SELECT commentId FROM CommentLikeEntity WHERE newsId = ?")
        statement.bindLong(1, newsId)
        return DaoQueries.longs(db, statement)
    }
}

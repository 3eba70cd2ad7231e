package app.core

import java.util.concurrent.Callable

/**
 * One write of the pushed-news DAO for RoomCoroutines; kind picks it. Kind 0 empties the table of
 * pushed news (the DAO's clear statement) in one transaction, as the Notify tab's clean does.
 */
class NewsDaoCallable(private val dao: NewsPushDao, private val kind: Int) : Callable<Unit> {

    override fun call() {
        when (kind) {
            0 -> {
                val db = dao.database
                val statement = dao.clearStatement.acquire()
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                    dao.clearStatement.release(statement)
                }
            }
            else -> throw IllegalArgumentException("No DAO work for kind $kind")
        }
    }
}

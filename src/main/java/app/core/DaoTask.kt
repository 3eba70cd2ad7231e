package app.core

import java.util.concurrent.Callable

/**
 * A write task on the read history, run by the database's coroutine executor. Kind 4: delete the
 * whole history.
 */
class DaoTask(private val dao: NewsReadDao, private val kind: Int) : Callable<Unit> {
    override fun call() {
        when (kind) {
            4 -> dao.clear()
            else -> throw IllegalArgumentException("Unknown read history task $kind")
        }
    }
}

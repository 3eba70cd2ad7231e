package app.core

import java.util.concurrent.ExecutorService

/** The background pool the list differs share, made by the first adapter that needs it. */
object DiffExecutorHolder {
    @JvmField
    val lock = Any()

    @JvmField
    var executor: ExecutorService? = null
}

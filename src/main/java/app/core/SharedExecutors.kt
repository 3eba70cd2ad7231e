package app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The threads the auction work shares. */
object SharedExecutors {
    /** Runs bid requests, each on a pooled thread, so a slow bidder holds up no other. */
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool()
}

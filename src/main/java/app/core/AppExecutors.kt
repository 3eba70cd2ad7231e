package app.core

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's shared executors. */
object AppExecutors {
    /** Work kept off the main thread (ad bids, list item tasks); threads are reused when idle. */
    @JvmField
    val background: Executor = Executors.newCachedThreadPool()
}

package app.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * Runs work on [executor] one piece after another: each piece is chained onto [tail] under
 * [lock], so it runs after all work submitted before it.
 */
class TaskExecutorService(val executor: Executor) {
    val lock = Any()

    @Volatile
    var tail: Task<Any?> = Tasks.forResult(null)

    @Suppress("UNCHECKED_CAST")
    fun <T> submit(callable: Callable<T>): Task<T> = synchronized(lock) {
        val next = tail.continueWith(executor) { callable.call() }
        tail = next as Task<Any?>
        next
    }

    fun submit(runnable: Runnable): Task<Void?> = submit(Callable<Void?> {
        runnable.run()
        null
    })
}

package app.core

import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Waits for a Play services task on the calling thread, the main thread too, for at most
 * [TIMEOUT_SECONDS]: gives its result, or throws its failure (in an ExecutionException), a
 * CancellationException-like ExecutionException when cancelled, or TimeoutException.
 */
object TaskAwaiter {
    private const val TIMEOUT_SECONDS = 4L

    private val listenerExecutor = Executors.newSingleThreadExecutor()

    @JvmStatic
    @Throws(ExecutionException::class, TimeoutException::class, InterruptedException::class)
    fun await(task: Task<*>): Any? {
        if (!task.isComplete) {
            val latch = CountDownLatch(1)
            task.addOnCompleteListener(listenerExecutor) { latch.countDown() }
            if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw TimeoutException("The task did not complete in $TIMEOUT_SECONDS s")
            }
        }
        if (task.isSuccessful) return task.result
        if (task.isCanceled) throw ExecutionException(IllegalStateException("Task is already canceled"))
        throw ExecutionException(task.exception)
    }
}

/*
 * Exposes a coroutine Job as a ListenableFuture by forwarding every future method to an internal
 * SettableFuture. The job reaches that future only through the completion handler registered in
 * init, so listeners, get and isDone reflect whatever the handler sets. cancel acts on the
 * settable future alone.
 */
package app.core

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

/**
 * An adapter for transforming a [Job] into a [ListenableFuture].
 */
class JobListenableFuture(job: Job) : ListenableFuture<Any> {

    @JvmField
    val future: SettableFuture<Any> = SettableFuture.create()

    init {
        job.invokeOnCompletion { MultiLambda(this, 5).invoke(it) }
    }

    override fun addListener(listener: Runnable, executor: Executor) =
        future.addListener(listener, executor)

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
        future.cancel(mayInterruptIfRunning)

    override fun isDone(): Boolean = future.isDone

    override fun isCancelled(): Boolean = future.isCancelled

    override fun get(): Any? = future.get()

    override fun get(timeout: Long, unit: TimeUnit): Any? = future.get(timeout, unit)
}

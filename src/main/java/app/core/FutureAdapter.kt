package app.core

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job

/**
 * A future that follows [job]: normal completion requires [delegate] to be already done,
 * cancellation cancels it, and a failure is set on it.
 */
class FutureAdapter<R : Any>(
    job: Job,
    val delegate: SettableFuture<R> = SettableFuture.create(),
) : ListenableFuture<R> by delegate {
    init {
        val handler = MultiLambda(this, 5)
        job.invokeOnCompletion { handler(it) }
    }
}

package app.core

import java.io.Closeable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * Work that needs a resource created on first use: when [job] ends with an error, [result] is
 * completed with that failure, and the resource is closed if it was ever created.
 */
class ResourceTask(job: Job, factory: () -> Closeable) {
    val result: CompletableDeferred<Any?> = CompletableDeferred()

    val resource: LazyResource = LazyResource(factory)

    init {
        val handler = MultiLambda(this, 3)
        job.invokeOnCompletion { handler(it) }
    }

    /** A slot created once, on the first read of [value]. */
    class LazyResource(private var factory: (() -> Closeable)?) {
        @Volatile
        var rawValue: Any? = UninitializedMarker.VALUE
            private set

        val value: Closeable
            get() {
                val current = rawValue
                if (current !== UninitializedMarker.VALUE) return current as Closeable
                return synchronized(this) {
                    val again = rawValue
                    if (again !== UninitializedMarker.VALUE) {
                        again as Closeable
                    } else {
                        val created = factory!!()
                        rawValue = created
                        factory = null
                        created
                    }
                }
            }
    }
}

package app.core

import androidx.datastore.core.DataStore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A value read from a data store, with its hash and the store's write count when it was read. */
data class DataState(val data: Any?, val hash: Int, val version: Int)

/** What a data store holds in memory: [type] 0 not read yet, 1 read ([value] is the value). */
data class StateValue(val type: Int, val value: Any?)

/**
 * A data store: one value kept in a file ([factory] reads and writes it), read on first use and
 * then held in memory ([lazyState]). Updates wait in line and run one at a time in [scope]; each
 * is written to the file before readers see it. [initTasks] are the steps that run against the
 * first read value before anything else (CombinedResultCollector runs them); [corruptionHandler]
 * is kept for the owner that builds the store.
 */
class SuspendSource(
    val factory: TextDecimalFormat<*>,
    val initTasks: List<Any>,
    val corruptionHandler: Any?,
    private val scope: CoroutineScope,
) : DataStore<Any?> {

    /** The store's write count: it goes up by one with each value written. */
    inner class Versions {
        fun currentVersion(): Int = version.get()

        fun readCount(): Int = version.get()
    }

    private val version = AtomicInteger(0)
    private val versions = Versions()
    private val lock = Mutex()
    private val loopStarted = AtomicBoolean(false)
    private val updates = Channel<Pair<suspend (Any?) -> Any?, CompletableDeferred<Any?>>>(Channel.UNLIMITED)

    val lazyState = MutableStateFlow(StateValue(UNREAD, null))

    override val data: Flow<Any?> = flow {
        if (lazyState.value.type == UNREAD) readData(true)
        emitAll(lazyState.filter { it.type == READ }.map { it.value })
    }

    fun versionTracker(): Versions = versions

    fun fileLock(): Versions = versions

    /** The value in the file, read now. */
    suspend fun fetchValue(): Any? = factory.read()

    /** Reads the file into memory, under the store's lock if [requireLock]. */
    suspend fun readData(requireLock: Boolean): DataState {
        if (requireLock) return lock.withLock { readNow() }
        return readNow()
    }

    private suspend fun readNow(): DataState {
        val value = fetchValue()
        lazyState.value = StateValue(READ, value)
        return DataState(value, value?.hashCode() ?: 0, version.get())
    }

    /** Writes [value] to the file and, if [updateCache], shows it to readers; gives the new write count. */
    suspend fun writeData(value: Any?, updateCache: Boolean): Int {
        factory.write(value)
        val written = version.incrementAndGet()
        if (updateCache) lazyState.value = StateValue(READ, value)
        return written
    }

    override suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? {
        val done = CompletableDeferred<Any?>()
        updates.send(transform to done)
        if (loopStarted.compareAndSet(false, true)) {
            scope.launch { processLoop() }
        }
        return done.await()
    }

    /** Runs the queued updates in turn, as long as the store's scope lives. */
    suspend fun processLoop() {
        for ((transform, done) in updates) {
            try {
                val updated = lock.withLock {
                    val current = if (lazyState.value.type == UNREAD) readNow().data else lazyState.value.value
                    val next = transform(current)
                    // An unchanged value is not written again.
                    if (next != current) writeData(next, true)
                    next
                }
                done.complete(updated)
            } catch (e: Throwable) {
                done.completeExceptionally(e)
            }
        }
    }

    companion object {
        private const val UNREAD = 0
        private const val READ = 1

        /** Suspends until the scope [source] runs its updates in has ended. */
        suspend fun complete(source: SuspendSource) {
            source.scope.coroutineContext[Job]?.join()
        }
    }
}

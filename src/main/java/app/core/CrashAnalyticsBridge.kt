/*
 * Packs several unrelated roles into one class, chosen by the type code each constructor passes: a
 * database with two helpers, serial workers over executors, an analytics logger, two combined
 * flows, a named chain of entries, a lifecycle wrapper with a Handler, and a looper executor with
 * a locked reference. The primary, secondary and extra fields mean something different for each
 * type, so each method works only for the type whose constructor filled them as it expects.
 * awaitExceptionCallback and onEvent cooperate through extra: the first installs a latch and logs
 * an event, and the second counts the latch down when an "_ae" event arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.core

import app.core.FlowSource as Flow
import app.core.NamedValueEntry as NewsSourceDao
// The flow builders this bridge combines are Kotlin's compiled suspend lambdas.
import app.core.SuspendLambdaBase as SuspendLambda
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.tasks.Tasks
import info.garlalix.news.datasource.local.NewsDatabase
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CrashAnalyticsBridge private constructor(val type: Int,
    val primary: Any?,
    val secondary: Any?,
    var extra: Any?
): EventListener2, AnalyticsListener, Flow {

    constructor(databaseHolder: NewsDatabase) : this(0, databaseHolder, StoryEventsHelper(databaseHolder, 9), DataProvider(databaseHolder, 8))

    /** Type 0 (a DAO): the database. */
    val source: Any? get() = primary

    /** Type 0 (a DAO): the insert adapter of its table. */
    val lock: Any? get() = secondary

    constructor(backgroundExecutorService: ExecutorService, blockingExecutorService: ExecutorService) :
            this(1, SerialWorker(backgroundExecutorService), SerialWorker(backgroundExecutorService), null) {
        Tasks.forResult(null as Void?)
        this.extra = SerialWorker(blockingExecutorService)
    }

    /**
     * Type 2: secondary is a fresh plain object that awaitExceptionCallback locks on, so calls on
     * one instance run one at a time.
     */
    constructor(ref: DelegatingHolder2) : this(2, ref, Any(), null) {
        val unit = TimeUnit.MILLISECONDS
    }

    constructor(provider: LifecycleProvider) : this(5, androidx.lifecycle.a(provider), Handler(), null)

    /**
     * Type 6: extra wraps a null value guarded by the same ReentrantLock kept in secondary.
     */
    constructor(serviceEventListener: Looper) : this(6, HandlerExecutor(serviceEventListener, 1), ReentrantLock(), null) {
        this.extra = LockedReference(secondary as ReentrantLock, null)
    }

    /**
     * Type 4: toString starts at secondary's next entry, so the entry created here is never
     * printed itself; extra points to it as well.
     */
    constructor(name: String) : this(4, name, NewsSourceDao(10, false), null) {
        this.extra = secondary
    }

    /**
     * Type 3: p is stored in extra, and collect casts it back to build the combine transform.
     */
    constructor(entries: Flow, traceEntries: LockHolder<*>, p: ItemClickCallback) : this(3, entries, traceEntries, p as SuspendLambda)

    // Runs the previously posted task before replacing it with a new one at the front of the queue
    fun postLatest(runnable: LifecycleEvent) {
        // extra holds the task from the previous call, or null the first time, and that task is
        // run directly here before the new one replaces it.
        val latestTask = extra as PostedRunnable?
        latestTask?.run()

        val newTask = PostedRunnable(primary as androidx.lifecycle.a, runnable)
        extra = newTask
        val handler = secondary as Handler
        // postAtFrontOfQueue puts the new task ahead of every message already pending on the
        // handler's looper.
        handler.postAtFrontOfQueue(newTask)
    }

    override fun onEvent(name: String, params: Bundle) {
        // The latch is only counted down while awaitExceptionCallback has one installed, and only
        // for "_ae" events; every other event is ignored.
        val latch: CountDownLatch? = extra as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch!!.countDown()
        }
    }

    /**
     * Valid only for type 3: it builds a combine block over the two flows, with the transform made
     * from extra and the collector p, and runs it in a scope tied to the caller's continuation.
     */
    override suspend fun collect(p: FlowCollector<Any?>) {
        val flows = arrayOf(primary as Flow, secondary as Flow)
        val block = CombineBlock(flows, SharedLambdas.arrayFactory, CombineTransform(extra as ItemClickCallback, null), p, null)
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val scope = CollectScope(continuation.context, continuation, 0)
            runUndispatched(scope, scope, block)
        }
    }

    override fun awaitExceptionCallback(parameters: Bundle?) {
        // Locking secondary lets only one latch live in extra at a time; onEvent does not lock and
        // reads extra directly.
        synchronized(secondary!!) {
            parameters.toString()
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)

            // The latch is installed before logging, so an "_ae" event delivered during logEvent
            // already finds it.
            extra = CountDownLatch(1)
            (primary as DelegatingHolder2).logEvent(parameters ?: Bundle())
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)

            try {
                // Waits up to 500 ms for onEvent; a timeout or an interruption is only logged, and
                // the method returns either way.
                if ((extra as CountDownLatch).await(500L,
                        TimeUnit.MILLISECONDS)){
                    Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
                }else{
                    Log.w(
                        "FirebaseCrashlytics",
                        "Timeout exceeded while awaiting app exception callback from Analytics listener.",
                        null
                    );
                }
            } catch (ex: java.lang.InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null as Throwable?
                );
            }

            // Clearing extra makes onEvent ignore later "_ae" events that arrive outside a wait.
            extra = null;
        }
    }

    override fun toString(): String {
        when (type) {
            4 -> {
                val res = StringBuilder(32)
                res.append(primary as String).append('{')
                var first = true
                var entry = (secondary as NewsSourceDao).next as NewsSourceDao?
                while (entry != null) {
                    val value = entry.value
                    res.append(if (first) "" else ", ")
                    // Array values are wrapped in a one-element array for deepToString, and the
                    // outer brackets are then cut off: an IntArray of 1 and 2 gives "[[1, 2]]",
                    // which is appended as "[1, 2]", so the result reads like name{a, [1, 2]}.
                    if (value != null && value.javaClass.isArray) {
                        val deep = Arrays.deepToString(arrayOf(value))
                        res.append(deep, 1, deep.length - 1)
                    } else {
                        res.append(value)
                    }
                    first = false
                    entry = entry.next as NewsSourceDao?
                }
                return res.append('}').toString()
            }
            else -> {
                // Every type other than 4 uses the default object representation.
                return super.toString()
            }
        }
    }

    companion object {
        @JvmField
        val workerThreads = WorkerThreads()

        /** Checks that the caller runs on one of the worker threads, as [checkThread] does. */
        @JvmStatic
        fun scheduleInit() = checkThread()

        @JvmStatic
        fun checkThread() {
            WorkerThreads.check(ThreadCheck(1), SharedLambdas.checkMessage)
        }
    }
}

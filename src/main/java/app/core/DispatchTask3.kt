/*
 * Runs one of many unrelated deferred jobs, chosen by the integer kind, with data and target
 * holding that job's two arguments cast back to the types the branch expects. The typed
 * constructors fix the kind for executor draining (3), ad timeout reporting (5), drag polling (8),
 * NTP calibration (21) and token refresh (23, which falls to the else branch); the general
 * constructors accept any kind. Kind 3 keeps the runnable it is currently executing in data, so
 * toString can report it while draining. Kinds 8 and 22 re-post this same instance to repeat
 * themselves.
 */
package app.core

import android.app.Activity
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Choreographer
import android.view.View
import androidx.appcompat.widget.ScrollingTabContainerView
import androidx.work.Worker
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.core.utils.TDLog
import com.facebook.AccessToken
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.auth.FirebaseAuth
import java.lang.ref.WeakReference
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import org.json.JSONObject
import app.core.PredictedResultSender as PushIntentFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/**
 * Runnable whose work is selected by [kind]; [data] and [target] hold the task's arguments.
 */
class DispatchTask3 : Runnable {
    /**
     * Selects the branch in run; any value without its own branch, including 23, runs the token
     * refresh code in else.
     */
    val kind: Int
    /**
     * Mutable because kind 3 stores the runnable being executed here and clears it after each one.
     */
    var data: Any?
    val target: Any?

    constructor(target: Any?, flag: Boolean, data: Any?, kind: Int) {
        // The flag argument is not stored, so passing either value builds the same task.
        this.kind = kind
        this.data = data
        this.target = target
    }

    constructor(kind: Int, data: Any?, target: Any?) {
        this.kind = kind
        this.data = data
        this.target = target
    }

    /**
     * Starts with no runnable in flight; drainQueue fills data as it polls the queue.
     */
    constructor(executor: SequentialExecutor) {
        kind = 3
        data = null
        target = executor
    }

    constructor(host: com.facebook.A, ad: Ad) {
        kind = 5
        data = ad
        target = host
    }

    /**
     * checkNotEmpty rejects an empty token here, so the else branch in run always passes a
     * non-empty string to FirebaseAppProvider.app.
     */
    constructor(refresher: TokenRefresher, token: String) {
        kind = 23
        data = Preconditions.checkNotEmpty(token)
        target = refresher
    }

    constructor(source: NtpSource) {
        // Each calibration gets its own NtpOffset, which kind 21 overwrites with the measured
        // difference.
        kind = 21
        data = NtpOffset()
        target = source
    }

    constructor(behavior: SwipeDismissBehavior<*>, view: View, flag: Boolean) {
        // The flag argument is not stored; the view is kept so run can re-post this task on it for
        // the next animation frame.
        kind = 8
        data = view
        target = behavior
    }

    /**
     * Kind 20: removes the string in data from target's a while holding a lock on that same
     * object. A null data does nothing, and any exception is printed, not thrown.
     */
    private fun removeStoredKey() {
        try {
            if (data as String? != null) {
                val key = target as cn.thinkingdata.analytics.v
                synchronized(key.a) {
                    key.a.remove(data as String)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kind 9: under the channel lock, looks up the entry named by data among the active entries,
     * then the pending ones. Its work spec is re-added only if it exists and is periodic. The
     * channel lock is released before the subscriber lock is taken, so this method never holds
     * both at once.
     */
    private fun restoreCachedEntry() {
        val owner = (target as ChannelSubscriber).owner.channel
        val key = data as String
        val spec: PeriodicWorkSpec2?
        synchronized(owner.lock) {
            val subscriber = owner.activeByName[key]
                ?: owner.pendingByName[key]
            spec = subscriber?.workSpec
        }
        if (spec == null || !spec.isPeriodic) return
        val subscriber = target as ChannelSubscriber
        synchronized(subscriber.lock) {
            // Registering, queuing and publishing happen under one lock, so another holder of
            // subscriber.lock never sees pending out of step with specsByKey.
            subscriber.specsByKey.put(CoroutineLauncher.keyOf(spec), spec)
            subscriber.pending.add(spec)
            subscriber.flow.publish(subscriber.pending)
        }
    }

    override fun toString(): String {
        // For kind 3, reports the runnable in flight; otherwise it names the executor's state
        // code, and codes outside 1 to 4 print as null.
        return if (kind == 3) {
            val running = data as Runnable?
            if (running != null) {
                "SequentialExecutorWorker{running=$running}"
            } else {
                val state = (target as SequentialExecutor).state
                val name = when (state) {
                    1 -> "IDLE"
                    4 -> "RUNNING"
                    3 -> "QUEUED"
                    2 -> "QUEUING"
                    else -> "null"
                }
                "SequentialExecutorWorker{state=$name}"
            }
        } else {
            super.toString()
        }
    }

    /**
     * Runs queued runnables one at a time on the calling thread until the queue is empty. The
     * first pass under the queue lock claims the executor by moving it to state 4 and counting the
     * run. If the executor is already in state 4, the call returns at once, so only one drain loop
     * works an executor at a time. Each runnable is polled under the lock but run outside it, so
     * slow tasks do not block enqueuing.
     */
    fun drainQueue() {
        // Becomes true once this call has claimed the executor, so the claim and runCount
        // increment happen only on the first pass.
        var idle = false
        // Thread.interrupted clears the flag before each task, so one task's interrupt does not
        // reach the next; this remembers whether any was seen.
        var interrupted = false
        try {
            while (true) {
                val self = target as SequentialExecutor
                val queue = self.queue
                synchronized(queue) {
                    if (!idle) {
                        val exec = target as SequentialExecutor
                        if (exec.state == 4) {
                            return
                        }
                        exec.runCount++
                        exec.state = 4
                        idle = true
                    }
                    val next = queue.poll()
                    data = next
                    // Setting state 1 under the same lock as the empty check means nothing can be
                    // queued between the two unnoticed by the lock holder.
                    if (next == null) {
                        (target as SequentialExecutor).state = 1
                        return
                    }
                }
                interrupted = interrupted or Thread.interrupted()
                try {
                    (data as Runnable).run()
                } catch (t: RuntimeException) {
                    // Runtime exceptions are logged and the loop moves on to the next runnable;
                    // Errors escape to run, which resets the state.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + data, t)
                } finally {
                    // Cleared so toString reports the state rather than a finished runnable
                    // between tasks.
                    data = null
                }
            }
        } finally {
            // Restores any interrupt seen during draining on the worker thread once the loop ends,
            // whether normally or by an Error.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val job = ResumeAndJoinCoroutine(
                    data as Continuation3,
                    target as ResumeScope
                )
                CoroutineLauncher.launch(GlobalScope, Dispatchers.Unconfined, { job.run(this) }, 2)
            }

            1 -> (target as AdCache).listener.onActivity(data as Activity)
            2 -> {
                val view = data as View
                val pos = view.left
                val tabs = target as ScrollingTabContainerView
                // Centers the tab in the container: a tab at left 300 and width 100 in a 500-wide
                // container scrolls to 300 - (500 - 100) / 2 = 100.
                tabs.smoothScrollTo(pos - (tabs.width - view.width) / 2, 0)
                tabs.n = null
            }
            3 -> {
                try {
                    drainQueue()
                } catch (t: Error) {
                    val exec = target as SequentialExecutor
                    synchronized(exec.queue) {
                        exec.state = 1
                    }
                    throw t
                }
            }
            4 -> {
                // The finally block schedules the serial executor's next task under its lock even
                // if the wrapped runnable throws, so a failing task does not stall the queue.
                try {
                    (target as Runnable).run()
                } finally {
                    val sqe = data as SerialExecutor
                    synchronized(sqe.lock) {
                        sqe.scheduleNext()
                    }
                }
            }
            5 -> {
                val ad = data as Ad
                val host = target as com.facebook.A
                // Reports the timeout only when host flags n and u are both false; otherwise the
                // ad is left untouched.
                if (!host.n && !host.u) {
                    if (ad is AdWithAnalytics) {
                        val analytics = ad.analytics()
                        if (analytics != null) {
                            val params = analytics.params
                            // The params map is rebuilt from a copy of extraParams before the
                            // error fields are added.
                            params.clear()
                            params.putAll(AppUtils3.copyParams(analytics.extraParams))
                            analytics.applyParams(params)
                            if (!TextUtils.isEmpty("error_timeout")) {
                                val encoded = "error_timeout".replace(" ", "_")
                                params.put("ad_err_msg", encoded)
                            }
                            val type = analytics.adType
                            // Picks the error event name for ad types 1 to 5; any other type keeps
                            // the current name. For example, type 2 sends the event
                            // i_ad_error_timeout.
                            analytics.eventName = when (type) {
                                1 -> "n_error"
                                2 -> "i_ad_error"
                                3 -> "b_ad_error"
                                4 -> "r_ad_error"
                                5 -> "f_ad_error"
                                else -> analytics.eventName
                            }
                            val builder = StringBuilder()
                            builder.append(analytics.eventName)
                            builder.append("_timeout")
                            analytics.sendEvent(builder.toString(), params, false)
                            val logBuilder = StringBuilder("send_timeout_error_")
                            logBuilder.append(params.toString())
                            AdLog.log(logBuilder.toString(), null)
                        }
                    }
                    // The host receives this error whether or not analytics were present, with
                    // code -1 and the same timeout message.
                    val err = AdError2(ad, -1, "error_timeout")
                    host.i(ad, err)
                }
            }
            6 -> {
                val callback = data as SignalCallback
                val controller = target as MultiRoleHolder
                val signals = controller.primary as HashMap<*, *>
                // Non-empty signals are sent as JSON text. With no signals, a null secondary
                // counts as success with an empty string, and a non-null one is passed on as the
                // failure message.
                if (signals.size > 0) {
                    callback.onSignalsCollected(JSONObject(signals).toString())
                } else {
                    val error = controller.secondary as String?
                    if (error == null) {
                        callback.onSignalsCollected("")
                    } else {
                        callback.onSignalsCollectionFailed(error)
                    }
                }
            }
            7 -> {
                val dispatcher = target as androidx.fragment.app.f
                val callback = data as androidx.fragment.app.x_2
                dispatcher.b.remove(callback)
                dispatcher.c.remove(callback)
            }
            8 -> {
                val swipe = target as SwipeDismissBehavior<*>
                val state = swipe.a
                // While the drag state reports dragging, this same task is posted for the next
                // animation frame, so it keeps polling until dragging stops; a null state ends it.
                if (state != null && state.isDragging()) {
                    val view = data as View
                    view.postOnAnimation(this)
                }
            }
            9 -> restoreCachedEntry()
            10 -> {
                val sdk = target as ThinkingAnalyticsSDK
                val manager = sdk.mStorageManager
                val properties = data as JSONObject?
                val config = sdk.mConfig
                val timeZone = config.getDefaultTimeZone()
                val config2 = sdk.mConfig
                val throwInvalidDataException = config2.shouldThrowException()
                // Null or invalid properties are dropped unless the config asks for an exception.
                // Valid ones are merged into the cached object stored under key 10, while holding
                // the storage lock, and saved back.
                try {
                    if (properties == null || !JsonValidator.isValid(properties)) {
                        if (throwInvalidDataException) {
                            throw ThinkingDataException("Set super properties failed. Please refer to the SDK debug log for details.")
                        }
                    } else {
                        synchronized(manager.lock) {
                            val cached = manager.store.get(10) as JSONObject?
                            TrackUtils.mergeProperties(properties, cached, timeZone)
                            manager.store.save(10, cached)
                        }
                    }
                } catch (e: ThinkingDataException) {
                    // ThinkingDataException is rethrown so the config's throw setting reaches the
                    // caller; any other exception is only printed.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            11 -> {
                val indexer = data as IndexingJob
                // Replaces any running schedule. It cancels the old timer, clears lastHash so kind
                // 12 will not skip the next upload as a duplicate, then runs the indexing task
                // every 1000 ms starting now and stores the new timer. Each IndexingJob field
                // access is skipped while that class is shielded, and its errors go to
                // CrashShieldGuard instead of being thrown.
                if (!CrashShieldGuard.isShielded(this)) {
                    try {
                        try {
                            val existing = if (!CrashShieldGuard.isShielded(IndexingJob::class.java)) {
                                try {
                                    indexer.timer
                                } catch (t: Throwable) {
                                    CrashShieldGuard.handleException(IndexingJob::class.java, t)
                                    null
                                }
                            } else {
                                null
                            }
                            existing?.cancel()

                            if (!CrashShieldGuard.isShielded(IndexingJob::class.java)) {
                                try {
                                    indexer.lastHash = null
                                } catch (t: Throwable) {
                                    CrashShieldGuard.handleException(IndexingJob::class.java, t)
                                }
                            }

                            val timer = Timer()
                            timer.scheduleAtFixedRate(target as IndexingTask, 0L, 1000L)

                            if (!CrashShieldGuard.isShielded(IndexingJob::class.java)) {
                                try {
                                    indexer.timer = timer
                                } catch (t: Throwable) {
                                    CrashShieldGuard.handleException(IndexingJob::class.java, t)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(IndexingJob.logTag(), "Error scheduling indexing job", e)
                        }
                    } catch (t: Throwable) {
                        CrashShieldGuard.handleException(this, t)
                    }
                }
            }
            12 -> {
                val indexer = data as IndexingJob
                val url = target as String
                if (!CrashShieldGuard.isShielded(this)) {
                    try {
                        // MD5 of the URL's UTF-8 bytes, written as lowercase hex with two
                        // characters per byte, high nibble first. Byte 0x3a gives "3a", and a
                        // negative byte such as -1 gives "ff" because each nibble is masked with
                        // 15.
                        val bytes = url.toByteArray(Charsets.UTF_8)
                        var checksum: String? = null
                        val digest = try {
                            MessageDigest.getInstance("MD5")
                        } catch (e: NoSuchAlgorithmException) {
                            null
                        }
                        if (digest != null) {
                            digest.update(bytes)
                            val result = digest.digest()
                            val sb = StringBuilder()
                            for (part in result) {
                                sb.append(Integer.toHexString(part.toInt() shr 4 and 15))
                                sb.append(Integer.toHexString(part.toInt() and 15))
                            }
                            checksum = sb.toString()
                        }
                        val token: AccessToken? = com.facebook.appevents.n.e()
                        // An unchanged checksum returns early, so the same URL is not uploaded
                        // twice in a row. If MD5 is unavailable, the checksum stays null and the
                        // upload always proceeds.
                        if (checksum != null) {
                            val shielded = !CrashShieldGuard.isShielded(IndexingJob::class.java)
                            if (shielded) {
                                try {
                                    val hashField = indexer.lastHash
                                    if (checksum == hashField) return
                                } catch (t: Throwable) {
                                    CrashShieldGuard.handleException(IndexingJob::class.java, t)
                                }
                            }
                        }
                        val request = IndexingRequestFactory.create(url, token, com.facebook.t.c())
                        indexer.upload(request, checksum)
                    } catch (t: Throwable) {
                        CrashShieldGuard.handleException(this, t)
                    }
                }
            }
            13 -> {
                if (!CrashShieldGuard.isShielded(this)) {
                    try {
                        // The created intent is discarded; any throwable goes to CrashShieldGuard.
                        PushIntentFactory.createIntent(
                            data as String,
                            target as String,
                            FloatArray(0)
                        )
                    } catch (t: Throwable) {
                        CrashShieldGuard.handleException(this, t)
                    }
                }
            }
            14 -> {
                // Either weak reference may already be cleared. A missing node skips the unlink,
                // and a missing action skips the run.
                val action = (data as WeakReference<Runnable>).get()
                val node = (target as WeakReference<LockedReference>).get()
                if (node != null) {
                    node.lock.lock()
                    try {
                        // Joins the node's neighbours to each other under the node's own lock.
                        val next = node.next
                        if (next != null) {
                            next.prev = node.prev
                        }
                        val prev = node.prev
                        if (prev != null) {
                            prev.next = node.next
                        }
                        // With both links cleared, unlinking the same node again changes nothing.
                        node.prev = null
                        node.next = null
                    } finally {
                        node.lock.unlock()
                    }
                }
                action?.run()
            }
            15 -> {
                val job = target as ForegroundWorkerJob
                // Skipped if the job's future was already cancelled. A null ForegroundInfo fails
                // the job's future with IllegalStateException. Otherwise the update runs on the
                // task executor, and the job's future follows that update's result.
                if (job.future.value !is CancelledResult) {
                    try {
                        val info = (data as SettableFuture).get() as ForegroundInfo2?
                            ?: throw IllegalStateException(
                                "Worker was marked important (" + job.workSpec.id +
                                        ") but did not provide ForegroundInfo"
                            )
                        WorkLogger.logger()
                        val updated = SettableFuture()
                        job.notifier.taskExecutor.execute(
                            ForegroundUpdateTask(
                                job.notifier,
                                updated,
                                job.request.getId(),
                                info,
                                job.context
                            )
                        )
                        val settable = job.future as SettableFuture
                        settable.setFuture(updated)
                    } catch (t: Throwable) {
                        (job.future as SettableFuture).setException(t)
                    }
                }
            }
            16 -> {
                // The future receives either the worker's ForegroundInfo or the exception thrown
                // while getting it, so whoever waits on it sees one of the two.
                val captured = data as SettableFuture
                try {
                    val info = (target as Worker).getForegroundInfo()
                    captured.set(info)
                } catch (t: Throwable) {
                    captured.setException(t)
                }
            }
            17 -> {
                val job = target as WorkerJob
                // Skipped if the job's future is cancelled. get blocks until the future in data
                // completes, and its failure fails the job's future instead of starting work. On
                // success, the job's future follows the future returned by startWork.
                if (job.future.value !is CancelledResult) {
                    try {
                        (data as FutureResult).get()
                        WorkLogger.logger()
                        val work = job.worker.startWork()
                        val settable = job.future as SettableFuture
                        settable.setFuture(work)
                    } catch (t: Throwable) {
                        (job.future as SettableFuture).setException(t)
                    }
                }
            }
            18 -> {
                val job = target as WorkerJob
                // A null result only logs a warning and, like cancellation, leaves job.result
                // unset. Interrupt and execution failures are logged with the name in data. finish
                // runs on every path, including the early returns.
                try {
                    try {
                        val result = job.future.get() as WorkResultFactory?
                        if (result == null) {
                            val warnLogger = WorkLogger.logger()
                            val warnTag = WorkerJob.L
                            val warnId = job.workSpec.id
                            warnLogger.warn(warnTag, "$warnId returned a null result. Treating it as a failure.")
                            return
                        }
                        WorkLogger.logger()
                        job.result = result
                        return
                    } catch (t: CancellationException) {
                        WorkLogger.logger()
                        return
                    } catch (ie: InterruptedException) {
                        WorkLogger.logger().error(
                            WorkerJob.L,
                            "${data as String} failed because it threw an exception/error",
                            ie
                        )
                    } catch (ee: ExecutionException) {
                        WorkLogger.logger().error(
                            WorkerJob.L,
                            "${data as String} failed because it threw an exception/error",
                            ee
                        )
                    }
                } finally {
                    job.finish()
                }
            }
            19 -> {
                val extras = data as JSONObject?
                if (extras != null) {
                    try {
                        if (JsonValidator.isValid(extras)) {
                            val store = target as cn.thinkingdata.analytics.v
                            val config = store.mConfig
                            TrackUtils.mergeProperties(extras, store.a, config.getDefaultTimeZone())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            20 -> removeStoredKey()
            21 -> {
                val offsetHolder = data as NtpOffset
                val source = target as NtpSource
                // Tries the hosts in order and stops at the first one that answers. A host whose
                // socket creation, lookup, send or receive fails is skipped. If none answers, the
                // offset and the source's times are left untouched by this loop.
                for (host in source.hosts) {
                    val socket = try {
                        DatagramSocket()
                    } catch (ioe: Exception) {
                        continue
                    }
                    try {
                        // receive waits at most 3000 ms; the timeout exception then moves the loop
                        // to the next host.
                        socket.soTimeout = 3000
                        val address = InetAddress.getByName(host)
                        val raw = ByteArray(48)
                        // A 48-byte request to UDP port 123; the same buffer is reused to receive
                        // the reply.
                        val send2 = DatagramPacket(raw, raw.size, address, 123)
                        // First header byte: NTP version 3, client mode
                        raw[0] = 27
                        val t0 = System.currentTimeMillis()
                        NtpOffset.writeTimestamp(raw, t0)
                        // The round trip is timed on the monotonic clock, so a wall-clock change
                        // during the exchange does not distort t2.
                        val nanos = SystemClock.elapsedRealtime()
                        socket.send(send2)
                        socket.receive(DatagramPacket(raw, raw.size))
                        val nanoDelta = SystemClock.elapsedRealtime() - nanos
                        val t2 = t0.plus(nanoDelta)
                        val origin = NtpOffset.readTimestamp(24, raw)
                        val recv = NtpOffset.readTimestamp(32, raw)
                        val trans = NtpOffset.readTimestamp(40, raw)
                        val requestLeg = recv.minus(origin)
                        val replyLeg = trans.minus(t2)
                        // Offset is ((recv - origin) + (trans - t2)) / 2. For example, origin
                        // 1000, recv 1510, trans 1520 and t2 1030 give (510 + 490) / 2 = 500 ms.
                        val offset = (replyLeg.plus(requestLeg)) / 2
                        offsetHolder.offset = offset
                    } catch (ioe: Exception) {
                        socket.close()
                        continue
                    } finally {
                        socket.close()
                    }
                    TDLog.i("ThinkingAnalytics.NTP", "[ThinkingData] Info: Time Calibration with NTP($host), diff = ${offsetHolder.offset}")
                    // Pairs the corrected wall time with an elapsed-realtime reading taken right
                    // after it.
                    source.wallTime = System.currentTimeMillis() + offsetHolder.offset
                    source.elapsedTime = android.os.SystemClock.elapsedRealtime()
                    break
                }
            }
            22 -> {
                val state = data as Handler
                // Re-posts itself every 500 ms and requests one frame callback each time, so the
                // ticker runs about twice a second; this branch never ends the repetition by
                // itself.
                state.postDelayed(this, 500L)
                Choreographer.getInstance().postFrameCallback(target as FrameTicker)
            }
            else -> {
                // Looks up the auth instance for the app named by data. If its f is non-null, it
                // starts a refresh through c, logs the start and attaches a TokenFailureListener
                // wrapping this task.
                val firebase = FirebaseAuth.getInstance(FirebaseAppProvider.app(data as String))
                val user = firebase.f
                if (user != null) {
                    val refreshTask = firebase.c(user)
                    TokenRefresher.logger.v("Token refreshing started")
                    refreshTask.addOnFailureListener(TokenFailureListener(this))
                }
            }
        }
    }
}

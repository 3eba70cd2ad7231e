/*
 * Serves several unrelated roles through three untyped fields, context, sink and priority, whose
 * types depend on how the instance was set up. Each method casts these fields to the types its
 * role needs, so it expects them to hold that role's values. Built with no arguments, it tracks ad
 * impression durations with a Context, a shared-preferences store and a handler on its own thread.
 * Otherwise it acts as a log-event recorder, a backend-context builder, a pending show or pool
 * task for complete(), a bookmark query and an image-option resolver.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.CancellationSignal
import android.os.HandlerThread
import android.os.Message


import coil.target.GenericViewTarget

import com.renrafen.lib.config.GlobalConfig
import app.core.LoadState as TaskState
import com.lanbelor.ads.analytics.ImpressionEventInfo
import info.garlalix.news.datasource.local.NewsDatabase

import java.io.IOException
import java.util.Queue

class ImpressionDurationTracker : CompletableTask, EventLogger {

    /**
     * Holds the global Context for the tracker, the backend name (String) for build and getName,
     * the NewsDatabase for the bookmark query, or the ShowController when this instance owns a
     * PendingShow.
     */
    var context: Any? = null

    /**
     * Holds SharedPreferences for the tracker, ByteArray extras for build, the DelegatingLogger
     * for recorded events, the task state or PendingAdLoad for complete, or the NetworkStatus for
     * resolveOptions.
     */
    var sink: Any? = null

    /**
     * Holds the MessageHandler for the tracker, the EventPriority for build, the Queue of
     * LogEvents for record, the state or PendingShow for complete, or the HardwareBitmapPolicy for
     * resolveOptions.
     */
    var priority: Any? = null

    /** As the holder of a pending show: where it stands (a LoadState). */
    val status: Any?
        get() = priority

    /** As the holder of a pending show: the ad pool it waits on. */
    val holder: Any?
        get() = context

    /** As a DAO (context the database): the insert adapter of its table. */
    val storage: Any?
        get() = sink

    /**
     * Sets up the tracker role with private preferences (mode 0) and a started handler thread,
     * then posts message 0 at once, the same message start() sends.
     */
    constructor() {
        val globalContext: Context = GlobalConfig.getInstance().getGlobalContext()
        context = globalContext
        sink = globalContext.getSharedPreferences("_lib_ad_impression_duration_tracker", 0)
        val thread = HandlerThread("AdImpressionDurationTracker")
        thread.start()
        val looper = thread.looper
        val handler = MessageHandler(this, looper, 1)
        priority = handler
        handler.sendEmptyMessage(0)
    }

    /**
     * Leaves all three fields null, so start() does nothing and a role's fields must be set before
     * its methods are used.
     */
    constructor(variant: Int)

    /**
     * Has the tracker's thread report the impressions kept from earlier runs (message 0); a
     * tracker made with no thread does nothing.
     */
    fun start() {
        (priority as? android.os.Handler)?.sendEmptyMessage(0)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Collects every missing required property before throwing, so with context and priority both
     * null the message reads "Missing required properties: backendName priority". sink may stay
     * null.
     */
    fun build(): BackendContext {
        var missing: String = if ((context as String?) == null) " backendName" else ""
        if ((priority as EventPriority?) == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return BackendContext(context as String?, sink as ByteArray?, priority as EventPriority?)
    }

    override fun isActive(): Boolean {
        return true
    }

    /**
     * Each logging override drops its format or message text and queues only its arguments through
     * record; the message-only overloads queue an event with null arguments.
     */
    override fun traceTwoArgs(arg: Any?, extra: Any?, format: String?) {
        recordWithOptionalThrowable(arg, extra)
    }

    override fun debug(format: String?, vararg args: Any?) {
        recordArgs(args)
    }

    override fun error(format: String?, vararg args: Any?) {
        recordArgs(args)
    }

    override fun warnTwoArgs(arg: Any?, extra: Any?, format: String?) {
        recordWithOptionalThrowable(arg, extra)
    }

    override fun warnOneArg(arg: Any?, format: String?) {
        record(arrayOf(arg))
    }

    /**
     * The name is whatever context holds, normally set by setBackendName.
     */
    override fun getName(): String? {
        return context as String?
    }

    override fun traceMessage(message: String?) {
        record(null)
    }

    override fun info(vararg args: Any?) {
        recordArgs(args)
    }

    override fun debugOneArg(value: Int?) {
        record(arrayOf(value))
    }

    override fun infoMessage(message: String?) {
        record(null)
    }

    override fun errorOneArg(arg: Any?, format: String?) {
        record(arrayOf(arg))
    }

    override fun warnWithException(message: String?, e: Exception?) {
        record(null)
    }

    override fun complete() {
        // A pool's waiting holder (AdLoader4.loadAd) keeps its state in priority and its show task in sink.
        val poolTask = sink as? PendingAdLoad
        // In the pool path, priority must still be Waiting; the pool task then runs, and this
        // method sets no state itself.
        if (poolTask != null) {
            if (priority !== TaskState.Waiting) {
                throw IllegalStateException("Only can be called when state is waiting")
            }
            return poolTask.run()
        }
        // In the show path, sink holds the state and priority holds the PendingShow. The state
        // turns Complete before the show, so a second call throws.
        if ((sink as TaskState?) !== TaskState.Waiting) {
            throw IllegalStateException("Only can be called when state is waiting")
        }
        sink = TaskState.Complete
        val pending = priority as PendingShow
        val owner = pending.owner as ImpressionDurationTracker
        // Locking the owner and checking done lets the show run at most once for this PendingShow.
        // Its state listener is removed from the registry first, then the stored request
        // (controller, activity, key, callback) is shown with options resolved by the registry.
        synchronized(owner) {
            if (!pending.done) {
                pending.done = true
                val registry = (owner.context as ShowController).getRegistry()
                val stateListener = pending.listener as StateListener
                registry.listeners.remove(stateListener)
                val request = pending.request as Quadruple
                val controller = request.first as ShowController
                val activity = request.second as Activity
                val key = request.third as String
                val callback = request.fourth as ShowCallback
                controller.show(
                    activity,
                    key,
                    controller.getRegistry().resolve(controller.config, controller.options as ShowOptions, false),
                    callback
                )
            }
        }
    }

    override fun errorWithException(e: IOException?) {
        record(null)
    }

    /**
     * Appends one placeholder per id and binds the ids from index 1 in list order, so [7, 9] binds
     * 7 at 1 and 9 at 2. The query runs on context, which must be the NewsDatabase, with a fresh
     * cancellation signal.
     */
    suspend fun selectBookmarkedIds(ids: List<Long>): Any? {
        val builder = StringBuilder("SELECT newsId FROM NewsBookmarkEntity WHERE newsId IN(")
        val size = ids.size
        StringUtil.appendPlaceholders(builder, size)
        val query = RoomStatement.acquire(size, builder.append(")").toString())
        var index = 1
        for (id in ids) {
            query.bindLong(index, id)
            index++
        }
        val signal = CancellationSignal()
        return RoomCoroutines.execute(context as NewsDatabase, signal, DaoCallable(this, query, 3))
    }

    fun resolveOptions(request: ImageLoadRequest, size: ImageSize): ImageOptions {
        // ARGB_8888 replaces the requested config when transformations are set and the config is
        // outside the transformation configs, when the config isn't valid for hardware, or when
        // the hardware policy refuses this size.
        val config = if (!request.transformations.isEmpty() && request.bitmapConfig !in ImageConfigs.transformationConfigs ||
            !isConfigValidForHardware(request, request.bitmapConfig) ||
            !(priority as HardwareBitmapPolicy).allowHardware(size)
        ) Bitmap.Config.ARGB_8888 else request.bitmapConfig
        // While offline, the request's network cache policy gives way to 4.
        val cachePolicy = if ((sink as NetworkStatus).isOnline) request.networkCachePolicy else 4
        // RGB_565 needs the request to allow it, no transformations, and a final config other than
        // ALPHA_8.
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        val width = size.width
        val undefined = UndefinedDimension
        // Without a defined width and height, fall back to scale 2.
        val scale = if (width != undefined && size.height != undefined) request.scale else 2
        return ImageOptions(
            request.context,
            config,
            size,
            scale,
            RequestUtils.allowInexactSize(request),
            allowRgb565,
            request.premultipliedAlpha,
            request.diskCacheKey,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            cachePolicy
        )
    }

    /**
     * Wraps the arguments in a LogEvent whose logger is sink and appends it to priority's queue;
     * null args are allowed.
     */
    fun record(args: Array<out Any?>?) {
        val event = LogEvent()
        // Timestamp and thread name are read but not kept on the event.
        System.currentTimeMillis()
        event.logger = sink as DelegatingLogger?
        Thread.currentThread().name
        event.argumentArray = args
        @Suppress("UNCHECKED_CAST")
        (priority as Queue<LogEvent>).add(event)
    }

    /**
     * A Throwable in extra is left out, so (a, ex) records [a] and (a, b) records [a, b].
     */
    fun recordWithOptionalThrowable(arg: Any?, extra: Any?) {
        if (extra is Throwable) {
            record(arrayOf(arg))
            return
        }
        record(arrayOf(arg, extra))
    }

    /**
     * A trailing Throwable is stripped before recording: [a, b, ex] records [a, b], [ex] records
     * an empty array, and any other array is recorded as given.
     */
    fun recordArgs(args: Array<out Any?>) {
        val length = args.size
        var throwable: Throwable? = null
        if (length != 0) {
            val last = args[args.size - 1]
            if (last is Throwable) {
                throwable = last
            }
        }
        if (throwable != null) {
            if (args.size == 0) {
                throw IllegalStateException("non-sensical empty or null argument array")
            }
            // Drop the trailing throwable from the recorded arguments.
            val trimmedSize = args.size - 1
            val trimmed = arrayOfNulls<Any>(trimmedSize)
            if (trimmedSize > 0) {
                System.arraycopy(args, 0, trimmed, 0, trimmedSize)
            }
            record(trimmed)
            return
        }
        record(args)
    }

    /**
     * Rejects null, so after this call build cannot report a missing backendName.
     */
    fun setBackendName(name: String?) {
        if (name == null) {
            throw NullPointerException("Null backendName")
        }
        context = name
    }

    fun trackImpression(rl: Data, durationMs: Long, finished: Boolean) {
        val handler = priority as MessageHandler
        // Impressions of zero or negative duration are ignored, and the request id is taken only
        // from a SessionAd.
        if (durationMs > 0L) {
            val requestInfo = if (rl is SessionAd) rl.getRequestInfo() else null
            val requestId: String? = requestInfo?.requestId
            val ad = rl as AdBase
            val info = ImpressionEventInfo(
                requestId,
                rl.getPlatformCode().toString(),
                ad.loadConfig.unitId,
                ad.adIndex.toString(),
                rl.getAdTypeCode().toString(),
                ad.configId,
                ad.ownerId,
                rl.getPlacementKey(),
                rl.getRevenue().toString(),
                durationMs
            )
            // A finished impression sends only the info's id to the thread as message 1, and
            // reports _ad_impression_duration at once with the info's entries added to the global
            // ad params.
            if (finished) {
                val message = Message.obtain()
                message.what = 1
                message.obj = info.id
                handler.sendMessage(message)
                val ctx = context as Context
                val map = info.toMap()
                val params = AppUtils3.buildGlobalAdParams()
                if (map != null) {
                    for (entry in map.entries) {
                        params!!.put(entry.key, entry.value)
                    }
                }
                EventReporter.instance.log(ctx, "_ad_impression_duration", params)
                return
            }
            // An unfinished impression hands the whole info to the thread as message 2.
            val message = Message.obtain()
            message.what = 2
            message.obj = info
            handler.sendMessage(message)
        }
    }

    companion object {
        var instance: ImpressionDurationTracker? = null

        val lock = PushHelper()

        /** The process-wide tracker, made on first use (see PushHelper.getInstance). */
        @JvmStatic
        val defaultTracker: ImpressionDurationTracker
            get() = lock.getInstance()

        /**
         * Builds the error result from the drawable RequestUtils resolves out of the request's
         * error drawable and error resource id.
         */
        @JvmStatic
        fun errorResult(request: ImageLoadRequest, e: Throwable): ImageErrorResult {
            val drawable = RequestUtils.resolveDrawable(request, request.errorDrawable, request.errorResId)
            return ImageErrorResult(drawable, request, e)
        }

        /**
         * Only HARDWARE can be refused. It needs allowHardware, and a GenericViewTarget's view
         * must be detached or hardware accelerated, so an attached software-rendered view returns
         * false; every other config passes.
         */
        @JvmStatic
        fun isConfigValidForHardware(request: ImageLoadRequest, config: Bitmap.Config): Boolean {
            if (config == Bitmap.Config.HARDWARE) {
                if (request.allowHardware) {
                    val target = request.target
                    if (target !is GenericViewTarget<*>) {
                        return true
                    }
                    val view = target.view
                    if (!view.isAttachedToWindow || view.isHardwareAccelerated) {
                        return true
                    }
                }
                return false
            }
            return true
        }
    }
}

/** The request's own error drawable (read through [RequestUtils], as the field is private). */
private val ImageLoadRequest.errorDrawable: android.graphics.drawable.Drawable?
    get() = RequestUtils.errorDrawable(this)

/** The request's own error drawable resource id (read through [RequestUtils]). */
private val ImageLoadRequest.errorResId: Int?
    get() = RequestUtils.errorResId(this)

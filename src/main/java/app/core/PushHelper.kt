/*
 * Bundles many small adapter implementations in one class, together with the push-notification
 * analytics reports in its companion. Many instance members only cast, wrap or copy one value,
 * hand out a shared empty object or do nothing, while getInstance lazily creates one shared
 * ImpressionDurationTracker under a class lock. The companion's reports gather device state, news
 * fields and caller flags into string key/value pairs and send them through Analytics.tracker().
 * trackPushEnter also keeps a stored per-event count in Analytics.prefs() that drives extra
 * requests in the first days after install, and several differently named entry points forward to
 * these reports.
 */
package app.core

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import androidx.cardview.widget.CardView
import com.renrafen.lib.appusage.AppUseInfo
import info.garlalix.news.model.News
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.Executor
import kotlin.math.ceil
import kotlinx.coroutines.asCoroutineDispatcher
import okhttp3.ResponseBody
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import com.bumptech.glide.load.engine.Resource as ResourceHolder

open class PushHelper :
    RefreshListener, SettingsParser, ResourceDecoder, ObjectFactory, ComponentFactory,
    NameLookup, ListPool, ResourceSizer, ILoggerFactory,
    InsetsListener, Shutdownable, CredentialProviderFactory {

    /**
     * Ignores the name and returns the shared EmptyLookup.instance for every request.
     */
    override fun getEmptyLookup(name: String): NameLookupResult = EmptyLookup.instance

    /**
     * Resolves the Executor registered under the ExecutorMarker qualifier and wraps it as a
     * coroutine dispatcher, so coroutines dispatched there run on that executor; the cast throws
     * ClassCastException if the resolved object is not an Executor.
     */
    override fun create(host: ComponentHost): Any {
        val executor = host.resolve(QualifiedKey(ExecutorMarker::class.java, Executor::class.java))
        return (executor as Executor).asCoroutineDispatcher()
    }

    /**
     * Throws NameNotFoundException when no package of that name is installed; the signatures array
     * of the returned package info can be null, hence the nullable result.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    fun getInstance(): ImpressionDurationTracker {
        val current = ImpressionDurationTracker.instance
        // A tracker is created and stored only when none is stored yet. Creation runs under a
        // lock shared by all helpers.
        if (current == null) {
            return synchronized(PushHelper::class.java) {
                // Reads the stored instance again inside the lock, so a thread that waited while
                // another thread created the tracker returns that one instead of storing a second.
                ImpressionDurationTracker.instance ?: ImpressionDurationTracker().also { ImpressionDurationTracker.instance = it }
            }
        }
        return current
    }

    /**
     * Only an instance check: plain strings and null both give false.
     */
    fun isRichText(text: CharSequence?): Boolean = text is RichText

    override val bufferClass: Class<*> get() = ByteBuffer::class.java

    /**
     * Copies the frame decoder's data into a byte array and wraps that array in a WrappedHandler.
     */
    override fun decodeBuffer(input: ResourceHolder<*>): ResourceHolder<*> {
        val buf = ((input.get() as ImpressionView).state.frameLoader as FrameLoader).decoder.data.asReadOnlyBuffer()
        val off = ByteBufferIo.offset
        val holder = if (!buf.isReadOnly && buf.hasArray()) {
            ArraySlice(buf.array(), buf.arrayOffset(), buf.limit())
        } else {
            null
        }

        val array = if (holder != null && holder.offset == 0 && holder.limit == (holder.bytes as ByteArray).size) {
            buf.array()
        } else {
            // Copies through a separate read-only view so the original buffer's position is
            // untouched; rewinding to 0 and reading limit() bytes takes everything from the start,
            // e.g. a limit of 10 gives bytes 0 to 9 even if the position was 4. The position call
            // goes through Buffer so it binds to Buffer.position(int) rather than ByteBuffer's
            // covariant override, which older runtimes lack.
            val c = buf.asReadOnlyBuffer()
            val b = ByteArray(c.limit())
            (c as Buffer).position(0)
            c.get(b)
            b
        }
        return WrappedHandler(array)
    }

    /**
     * Builds a UriLoader over the registry's loader for turning a Uri into an InputStream.
     */
    override fun build(registry: ModelLoaderRegistry): LocationWorker {
        return UriLoader(registry.findLoader(Uri::class.java, InputStream::class.java), 0)
    }

    /**
     * construct returns a new empty list on every call, and setAt ignores both of its arguments.
     */
    override fun construct(): Any = ArrayList<Any>()
    override fun setAt(index: Int, value: Any?) {}

    /**
     * Multiplies the key's factor by v and rounds to the nearest Int, with halves rounding up: a
     * factor of 1.5 and v of 3 give 4.5, returned as 5.
     */
    override fun scaleRounded(value: ScaleKey, v: Float): Any =
        Math.round(ScaleTable.factor(value) * v)

    /**
     * ByteBuffer.wrap shares the array instead of copying it, so later writes to bytes show
     * through the buffer.
     */
    override fun wrapBytes(bytes: ByteArray): Any = ByteBuffer.wrap(bytes)
    /**
     * A null list throws NullPointerException, and any non-list value throws ClassCastException.
     */
    override fun clearList(list: Any?) { (list as MutableList<*>).clear() }

    override fun isSupported(): Boolean = true

    /**
     * Only a cast: a null value throws NullPointerException instead of being passed through, and
     * any other type throws ClassCastException.
     */
    override fun convert(value: Any?): Any? = value as ResponseBody

    /**
     * Brings the card's background drawable in line with the corner radius v and the card's two
     * padding flags, then sets the content padding from the drawable's shadow geometry.
     */
    fun setCardPadding(card: DelegateWrapper, v: Float) {
        val bgDrawable = card.primary as RoundRectDrawable
        val cardV = card.secondary as CardView
        val updatePadding = cardV.useCompatPadding
        val preventCornerOverlap = cardV.preventCornerOverlap

        // Recomputes bounds and redraws only when the radius or one of the flags changed, so
        // repeated calls with the same values skip that work.
        if (v != bgDrawable.radius || bgDrawable.useCompatPadding != updatePadding || bgDrawable.preventCornerOverlap != preventCornerOverlap) {
            bgDrawable.radius = v
            bgDrawable.useCompatPadding = updatePadding
            bgDrawable.preventCornerOverlap = preventCornerOverlap
            bgDrawable.applyBounds(null)
            bgDrawable.invalidateSelf()
        }

        // Without compat padding the card gets zero padding on every side.
        if (!cardV.useCompatPadding) {
            card.setCardPadding(0, 0, 0, 0)
            return
        }

        // Read after the update above, so radius here already equals v.
        val bgR = card.primary as RoundRectDrawable
        val radius = bgR.radius
        val elev = bgR.shadowSize
        // Each padding is rounded up to whole pixels, e.g. 4.2 becomes 5; left and right get hPad,
        // and top and bottom get vPad.
        val hPad = ceil(CardMath.horizontalPadding(radius, elev, cardV.preventCornerOverlap).toDouble()).toInt()
        val vPad = ceil(CardMath.verticalPadding(radius, elev, cardV.preventCornerOverlap).toDouble()).toInt()
        card.setCardPadding(hPad, vPad, hPad, vPad)
    }

    override fun shutdown() {}

    /** As a logger factory this helper hands out the logger that drops everything. */
    override fun getLogger(name: String?): Logger = org.slf4j.helpers.NOPLogger.NOP_LOGGER

    // Runs the integrity-detection model on the text; true unless the model answers "none".
    fun isRuntimeIntegrityTampered(text: String): Boolean {
        // When this helper is already shielded, the model is not run and the answer is false.
        if (CrashShieldGuard.isShielded(this)) {
            return false
        }
        val shielded = try {
            CrashShieldGuard.isShielded(this)
        } catch (t: Throwable) {
            CrashShieldGuard.handleException(this, t)
            return false
        }
        var r: String? = null
        if (!shielded) {
            try {
                val inWin = FloatArray(30) { 0f }
                val idx = arrayOf(inWin)
                // The model gets the text together with a zero-filled float array wrapped in an
                // array. The first entry of its result is taken as the answer, and a null result
                // or a null first entry counts as "none".
                val res = InferenceEngine.run(ModelFeature.MTML_INTEGRITY_DETECT, idx, arrayOf(text))
                r = if (res != null) {
                    res[0] ?: "none"
                } else {
                    "none"
                }
            } catch (tr: Throwable) {
                try {
                    CrashShieldGuard.handleException(this, tr)
                } catch (t: Throwable) {
                    CrashShieldGuard.handleException(this, t)
                    return false
                }
            }
        }

        return try {
            "none" != r
        } catch (t: Throwable) {
            CrashShieldGuard.handleException(this, t)
            false
        }
    }

    companion object {
        @JvmField
        var initialized = false
        @JvmField
        var instance: PushHelper? = null
        @JvmField
        var enabled = false

        /**
         * Five shared helper instances are created once, when the companion is first loaded.
         */
        @JvmField
        val primary = PushHelper()
        @JvmField
        val quinary = PushHelper()

        @JvmField
        val secondary = PushHelper()
        @JvmField
        val tertiary = PushHelper()
        @JvmField
        val quaternary = PushHelper()

        /**
         * Does nothing unless BuildVersion.isSupported() is true. Otherwise it classifies the lock
         * as "pwd" when the device is secure, as "swipe" when the keyguard is locked without
         * security, and as "none" in every other case, then logs that value next to the stored
         * one. The user property and the stored value are written only when the two differ, so
         * repeated calls with an unchanged lock send nothing.
         */
        @JvmStatic
        fun reportDeviceLockType(ctx: Context) {
            if (BuildVersion.isSupported()) {
                val km = ctx.getSystemService("keyguard") as KeyguardManager
                var r = "none"
                if (km.isDeviceSecure) {
                    r = "pwd"
                } else if (ScreenUtils.isKeyguardLocked(ctx)) {
                    r = "swipe"
                }

                val lockType = Analytics.prefs().deviceLockType

                CallbackRegistry.listenerHub.log("currLockType=$r, deviceLockType=$lockType")
                if (lockType != r) {
                    Analytics.tracker().setUserProperty("device_lock_type", r)
                    Analytics.prefs().deviceLockType = r
                }
            }
        }

        /**
         * Sends one push_pv event in which every key is present. newsId defaults to the news id,
         * or -1 when news is null. Nullable Longs are turned straight into strings, so a null
         * timeToUnlock or shortId is sent as "null". is_video is empty when news is null, and
         * style is "custom" unless isConversation is set.
         */
        @JvmStatic
        fun trackPushPageView(channel: String, scene: String, timeToUnlock: Long? = null, news: News? = null, nextNews: News? = null, newsId: Long? = news?.id ?: -1L, shortId: Long? = null, isLockScreen: Boolean = false, isConversation: Boolean = false) {
            val screen = if (ScreenUtils.isScreenInteractive(Analytics.application())) "on" else "off"
            val isVideo = if (news == null) "" else if (news.isVideo) "yes" else "no"
            // Counts the currently active notifications; any exception is reported and counted as
            // 0, so the event is still sent.
            val sysNumber = try {
                val app = Analytics.application()
                val holder = NetworkInfoHolder(app)
                val list = NotificationQuery.activeNotifications(holder.manager)
                list.size
            } catch (e: Exception) {
                CrashReporter.getInstance().report(e)
                0
            }
            Analytics.tracker().sendEvent("push_pv",
                "channel" to channel,
                "scene" to scene,
                "time_to_unlock" to timeToUnlock.toString(),
                "screen" to screen,
                "news_id" to newsId.toString(),
                "next_news_id" to (nextNews?.id ?: -1L).toString(),
                "is_video" to isVideo,
                "short_id" to shortId.toString(),
                "style" to if (isConversation) "conversation" else "custom",
                "is_lock_screen" to isLockScreen.toString(),
                "sys_number" to sysNumber.toString(),
                "news_from" to (news?.newsFrom ?: "")
            )
        }

        @JvmStatic
        fun trackPushEnter(channel: String, scene: String?, from: String, news: News?, ifMax: String?, page: String? = null, click: String? = null, shortId: Long? = null, isLockScreen: Boolean = false, isConversation: Boolean = false) {
            // A LinkedHashMap keeps keys in insertion order, so the parameters are sent in the
            // order they are added. Optional keys are left out when null or empty, and short_id
            // appears only when it is positive.
            val params = linkedMapOf("channel" to channel, "from" to from).apply {
                scene?.let { put("scene", it) }
                if (!page.isNullOrEmpty()) put("page", page)
                if (click != null && click.isNotEmpty()) put("click", click)
                ifMax?.let { put("if_max", it) }
                news?.let {
                    put("news_id", it.id.toString())
                    put("is_video", if (it.isVideo) "yes" else "no")
                }
                shortId?.let {
                    if (it > 0) put("short_id", it.toString())
                }
                put("is_lock_screen", isLockScreen.toString())
                // news_from falls back to "api" for lock-screen pushes whose news has no newsFrom,
                // including when there is no news at all; otherwise newsFrom is copied whenever it
                // is non-null, even if it is empty.
                if (news?.newsFrom.isNullOrEmpty() && isLockScreen) {
                    put("news_from", "api")
                } else {
                    news?.newsFrom?.let { put("news_from", it) }
                }
                put("style", if (isConversation) "conversation" else "custom")
            }
            Analytics.tracker().sendEvent("push_enter", *params.toList().toTypedArray())

            // Each call raises the stored push_enter count by one. Before 48 hours since install,
            // the counts 5, 10 and 15 each send their own request; before 168 hours, every
            // multiple of 5 sends the repeating request; after that the event is marked as sent.
            // E.g. the 10th call at hour 30 sends both the count-10 request and the repeating one,
            // while the 20th call at hour 100 sends only the repeating one.
            if (Analytics.hasEvent("push_enter")) {
                val count = Analytics.prefs().getEventCount("push_enter") + 1
                Analytics.prefs().saveEventCount(count, "push_enter")
                val firstInstallTime = AppUseInfo.getInstance().installTime
                val hours = Duration.ofMillis(System.currentTimeMillis() - firstInstallTime).toHours()
                if (hours < 48) {
                    when(count) {
                        5 -> Analytics.tracker().request("adrise_adimp_96s_pur_50_1")
                        10 -> Analytics.tracker().request("adrise_adimp_96s_pur_100_1")
                        15 -> Analytics.tracker().request("adrise_adimp_96s_pur_150_1")
                    }
                }
                if (hours < 168) {
                    if (count >= 5 && count % 5 == 0) {
                        Analytics.tracker().request("adrise_adimp_168s_pur_50_r")
                    }
                } else {
                    Analytics.prefs().markEventSent("push_enter")
                }
            }
        }

        /**
         * Logs push_work_no_permission with exactly these three parameters.
         */
        @JvmStatic
        fun trackPushNoPermission(channel: String, type: String, scene: String) {
            val a = Analytics.tracker()
            a.logEvent("push_work_no_permission",
                "channel" to channel,
                "type" to type,
                "scene" to scene
            )
        }

        @JvmStatic
        fun trackPushAdd(channel: String, type: String, scene: String) {
            val a = Analytics.tracker()
            a.logEvent("push_work_add",
                "channel" to channel,
                "type" to type,
                "scene" to scene
            )
        }

        // The same reports under the names other callers use.
        @JvmStatic
        fun reportClick(channel: String, scene: String?, from: String, news: News?, ifMax: String?, page: String? = null, clickArea: String? = null, shortId: Long? = null, isFullScreen: Boolean = false, isConv: Boolean = false) =
            trackPushEnter(channel, scene, from, news, ifMax, page, clickArea, shortId, isFullScreen, isConv)

        /**
         * Forwards only the first four arguments. nextNews is therefore absent, newsId becomes the
         * news id or -1, shortId is sent as "null", and both the lock-screen and conversation
         * flags are false.
         */
        @JvmStatic
        fun trackPushShow(channel: String, scene: String, timeToUnlock: Long?, news: News?) =
            trackPushPageView(channel, scene, timeToUnlock, news)

        /** trackPushPageView in its compiled default-argument form; [mask] marks defaulted ones. */
        @JvmStatic
        fun logNewsEvent(channel: String?, scene: String, timeToUnlock: Long?, news: News?, nextNews: News?, newsId: Long?, shortId: Long?, isLockScreen: Boolean, isConversation: Boolean, mask: Int) =
            trackPushPageView(channel ?: "", scene, timeToUnlock, news, nextNews, if ((mask and 32) != 0) news?.id ?: -1L else newsId, shortId, isLockScreen, isConversation)

        /**
         * The same lock-type report as reportDeviceLockType, under another name.
         */
        @JvmStatic
        fun onDeviceSecure(ctx: Context) = reportDeviceLockType(ctx)
    }
}

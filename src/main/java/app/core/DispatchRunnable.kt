/*
 * Runs one of many deferred actions picked by kind, so a single Runnable type can carry unrelated
 * work to whatever executes it. Each kind fixes the types expected in target and payload, and a
 * mismatched pair fails when run() casts them. Some kinds update crash-report state, finish
 * provider wiring, advance a serial task queue, refresh the comment screen or deliver results to
 * callbacks. Other kinds only forward both values to a static helper. Any kind outside 0 to 28
 * falls through to the DialogHost branch.
 */
package app.core

import android.content.Context
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.core.LegacyConstraintTrackingWorker as ConstraintTrackingWorker
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.VungleError
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.platform.AndroidPlatform
import com.vungle.ads.internal.util.ActivityManager
import info.garlalix.news.model.News
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicMarkableReference

public class DispatchRunnable(

    val kind: Int,

    val target: Any?,

    val payload: Any?,

    ) : Runnable {

    /**
     * Builds a kind 24 runnable; the timestamp and thread are taken when run() executes, not when
     * this object is built.
     */
    constructor(handler: CrashHandler, exception: Exception) : this(

        24,

        handler,

        exception,

        )

    override fun run() {

        when (kind) {

            // Kind 22 passes the payload string to recordFlag with false as the second argument.
            22 -> (target as ReportSender).recordFlag(payload as String?, false)

            23 -> {

                val handler = target as CrashHandler

                val value = payload as String?

                val holder = handler.reportSender.holder

                // Both the equality check and the stored value use the truncated form, not the raw
                // payload.
                val truncated = TextLimits.truncate(1024, value)

                val ref = holder.valueRef as AtomicMarkableReference<*>

                // The read, the compare and the set happen under the reference's monitor, so two
                // callers cannot both pass the check against the same old value; the submit comes
                // after the lock and only when the value was changed and marked true.
                synchronized(ref) {

                    val current = (holder.valueRef as AtomicMarkableReference<*>).reference as String?

                    if (if (truncated == null) current == null else truncated == current) {

                        // An unchanged value returns from run() itself, so no TaskDispatcher is
                        // submitted; setting "x" twice submits once, and null after null does
                        // nothing.
                        return

                    }

                    (holder.valueRef as AtomicMarkableReference<String?>).set(truncated, true)

                }

                ((holder.bridge as CrashAnalyticsBridge).secondary as ReportConfig).submit(TaskDispatcher(holder, 0))

            }

            // Kind 24 records a non-fatal exception for the open session, with an empty key-value
            // map.
            24 -> {

                val handler = target as CrashHandler

                val exception = payload as Exception

                val map = emptyMap<Any, Any>()

                val sender = handler.reportSender

                val thread = Thread.currentThread()

                val currentTimeMillis = System.currentTimeMillis()

                val session = sender.session

                // A session already marked closed drops the exception silently, before any session
                // id lookup.
                if (session != null && session.closed.get()) {

                    return

                }

                // Event time is kept in whole seconds, so 12345 ms becomes 12.
                val seconds = currentTimeMillis / 1000

                val sessionId = sender.currentSessionId()

                // Without an open session id there is nothing to attach the event to, so it is
                // only logged as a warning.
                if (sessionId == null) {

                    Log.w(

                        "FirebaseCrashlytics",

                        "Tried to write a non-fatal exception while no session was open.",

                        null

                    )

                    return

                }

                val event = SessionEvent(sessionId, seconds, map)

                val holder = sender.pairHolder

                Log.isLoggable("FirebaseCrashlytics", 2)

                // The event is stored with the "error" type, the thread running this runnable and
                // false as the last flag.
                holder.persistEvent(exception, thread, "error", event, false)

            }

            // Kinds 0, 1 and 3 to 15 only cast target and payload to the types the static helper
            // takes and call it; this class does nothing else for them.
            0 -> ActivityManager.a(

                target as Context?,

                payload as ActivityManager?

            )

            1 -> AndroidPlatform.a(

                target as AndroidPlatform?,

                payload as PlatformCallback?

            )

            2 -> {

                val executor = target as SerialExecutor

                val task = payload as Runnable

                try {

                    task.run()

                } finally {

                    // The next task is scheduled in finally, so a task that throws still lets the
                    // executor move on instead of stalling its queue.
                    executor.scheduleNext()

                }

            }

            3 -> AppLovinAdServiceImpl.f(

                target as AppLovinAdLoadListener?,

                payload as com.applovin.impl.sdk.ad.b?

            )

            4 -> AppLovinAdServiceImpl.d(

                target as AppLovinAdServiceImpl?,

                payload as com.applovin.impl.p1?

            )

            5 -> AppLovinAdapterAdViewListener.a(

                target as AppLovinAdapterAdViewListener?,

                payload as AppLovinAd?

            )

            6 -> AppLovinFullscreenActivity.b(

                target as AppLovinFullscreenActivity?,

                payload as Long?

            )

            7 -> com.inmobi.media.Ba.a(

                target as com.inmobi.media.Ba?,

                payload as String?

            )

            8 -> `BannerAdImpl$adPlayCallback$1`.e(

                target as BannerAdImpl?,

                payload as VungleError?

            )

            9 -> BaseAd.a(

                target as BaseAd?,

                payload as VungleError?

            )

            10 -> `BaseFullscreenAd$play$2`.b(

                target as BaseFullscreenAd?,

                payload as VungleError?

            )

            11 -> BiddingBaseManager.a(

                target as BiddingBaseManager?,

                payload as BiddingSignals?

            )

            12 -> BiddingBaseManager.b(

                target as BiddingBaseManager?,

                payload as String?

            )

            13 -> com.inmobi.media.C0.a(

                target as Context?,

                payload as com.inmobi.media.C0?

            )

            14 -> com.inmobi.media.C0.a(

                target as com.inmobi.media.C0?,

                payload as JSONObject?

            )

            15 -> com.inmobi.media.C0.a(

                target as com.inmobi.media.C0?,

                payload as com.inmobi.media.Yb?

            )

            // Kind 16 updates the comment screen for the list in payload: count, bottom input bar,
            // keyboard and scroll position.
            16 -> {

                val activity = target as CommentActivity

                val items = payload as List<*>

                val iterable = items

                // The count comes from the view model, not the list size, and its value must be a
                // non-null Number.
                activity.setCommentCount((activity.viewModel.commentCount.value as Number).toInt())

                var flag: Boolean = false

                val found = iterable.firstOrNull { it is FeedItemH }

                // The bottom bar is only updated when no FeedItemH is in the list
                if (found == null) {

                    var match: DiffItem? = null

                    for (item in iterable) {

                        val replyName = activity.replyName

                        // An item matches when it is a CommentItem, or a FeedItemF while replyName
                        // is null or empty; with a non-empty replyName a FeedItemF no longer
                        // matches, so the bar hides unless a CommentItem is present.
                        if (!((if (replyName != null) replyName.isNotEmpty() else false) || item !is FeedItemF) || item is CommentItem) {

                            match = item as DiffItem

                            break

                        }

                    }

                    if (match != null) {

                        flag = true

                    }

                    val binding = activity.binding

                    // 0 and 8 are View.VISIBLE and View.GONE; the input bar and its shadow always
                    // get the same state.
                    binding.layoutBottom.visibility = if (flag) {

                        0

                    } else {

                        8

                    }

                    binding.viewShadow.visibility = if (flag) {

                        0

                    } else {

                        8

                    }

                    // The tag on inputContainer is a one-time marker, so the keyboard opens
                    // automatically at most once for it even though this branch runs on every list
                    // update.
                    if (activity.keyboardShown && flag && activity.binding.inputContainer.tag == null) {

                        val editText: AppCompatEditText = activity.binding.etComment

                        AppUtils3.showKeyboard(activity, editText)

                        activity.binding.inputContainer.tag = true

                    }

                }

                // The flag is cleared before scrolling so one refresh request scrolls to the top
                // only once.
                if (activity.viewModel.pendingRefresh) {

                    activity.viewModel.pendingRefresh = false

                    val recyclerView: RecyclerView = activity.binding.recyclerView

                    ViewUtils2.scrollToTop(recyclerView)

                }

            }

            // Kind 17 logs an event with target as the first argument; only the id is taken from
            // the News payload.
            17 -> PushHelper.logNewsEvent(

                target as String?,

                "fcm",

                null,

                null,

                null,

                (payload as News).id,

                null,

                false,

                false,

                384

            )

            // Kind 18 installs the delegate once and passes it to the handler that was waiting for
            // it.
            18 -> {

                val provider = target as DeferredProvider

                val delegate = payload as ValueProvider

                // This check runs before the lock; a second call finds the delegate already set
                // and throws.
                if (provider.delegate != DeferredProvider.NOT_PROVIDED) {

                    throw IllegalStateException("provide() can be called only once.")

                }

                // Taking the pending handler, clearing it and storing the delegate in one locked
                // step means this call alone gets that handler, which is then called after the
                // lock is released.
                val synchronized = synchronized(provider) {

                    val pending = provider.pendingHandler

                    provider.pendingHandler = null

                    provider.delegate = delegate

                    pending

                }

                synchronized.handle(delegate)

            }

            19 -> {

                val providerSet = target as ProviderSet

                val provider = payload as ValueProvider

                // The null check and the add share the provider set's lock, so the provider is
                // either queued for later or its value added now without another holder of that
                // lock interleaving.
                synchronized(providerSet) {

                    if (providerSet.values == null) {

                        providerSet.pendingProviders.add(provider)

                    } else {

                        providerSet.values!!.add(provider.get())

                    }

                }

            }

            20 -> {

                val listeners = target as List<ConstraintListener>

                val tracker = payload as StateTracker

                // Each listener's current value is replaced by tracker.state, read again per
                // listener, before onStateChanged gets its callback and that value.
                for (listener in listeners) {

                    listener.currentValue = tracker.state

                    listener.onStateChanged(listener.callback, listener.currentValue)

                }

            }

            21 -> {

                val worker = target as ConstraintTrackingWorker

                val innerFuture = payload as FutureResult

                // Under the lock on u: when v is true, w gets a RetryResult and innerFuture is
                // ignored; otherwise w takes its result from innerFuture.
                synchronized(worker.u) {

                    if (worker.v) {

                        val future = worker.w

                        val tag = ConstraintTrackingTags.TAG

                        future.set(RetryResult())

                    } else {

                        worker.w.setFuture(innerFuture)

                    }

                    val result = Unit

                }

            }

            // Kinds 25 to 28 deliver a result or an error to a callback; kind 26 unwraps the error
            // from a Ref.ObjectRef whose element may be null, and kind 28 passes the payload
            // uncast.
            25 -> {

                val holder = target as ResponseHolder

                val response = payload as CredentialHolder

                holder.callback.onResult(response)

            }

            26 -> {

                val holder = target as ResponseHolder

                val failure = ((payload as Ref.ObjectRef<*>).element as Failure?)

                holder.callback.onError(failure)

            }

            27 -> {

                val holder = target as ResponseHolder

                val failure = payload as Failure

                holder.callback.onError(failure)

            }

            28 -> {

                val callback = target as ResultCallback

                val exception = payload

                callback.onError(exception)

            }

            else -> {

                // Every kind not matched above, negative values included, is treated as a
                // DialogHost receiving a CredentialHolder result.
                val host = target as DialogHost

                val response = payload as CredentialHolder

                host.callback.onResult(response)

            }

        }

    }

}

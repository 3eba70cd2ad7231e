/*
 * Packs a kind code and two untyped arguments into one Runnable, so that many unrelated deferred
 * actions can share a single class. When it runs, the kind picks a branch. That branch casts first
 * and second to the types it needs, then calls into an ad SDK, a view, a scheduler or a listener.
 * Callers must pair each kind with the matching argument types, because a mismatch only shows up
 * at run time as a ClassCastException. Any kind that is not listed, negatives included, takes the
 * final branch.
 */
package app.core

import android.content.Context
import android.graphics.Typeface
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.NativeCrashReporter
import com.applovin.mediation.MaxAd
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`
import com.vungle.ads.VungleError
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.VungleInternal
import com.vungle.ads.internal.network.TpatSender
import com.vungle.ads.internal.session.UnclosedAdDetector
import com.vungle.ads.internal.ui.VungleWebClient
import info.garlalix.weather.ui.widget.radar.RadarWebView
import java.util.concurrent.CountDownLatch
import com.google.android.datatransport.Priority
import app.core.LoadTargetPair as PairHolder

/**
 * Holds no state besides the three constructor values, so one instance runs the same action every
 * time it is run.
 */
class DispatchRunnable6(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val resultSetter = first as MaxFullscreenAdImpl.b
                MaxFullscreenAdImpl.b.f(resultSetter, second as com.applovin.impl.t2)
            }

            1 -> {
                val runnable = first as MediationServiceImpl.b
                MediationServiceImpl.b.a(runnable, second as MaxAd)
            }

            2 -> {
                val nativeAd = first as NativeAd
                `NativeAd$adPlayCallback$1`.c(nativeAd, second as VungleError)
            }

            3 -> {
                val nativeCrashReporter = first as NativeCrashReporter
                NativeCrashReporter.a(nativeCrashReporter, second as com.applovin.impl.sdk.g.b)
            }

            4 -> {
                val viewModel = first as FollowViewModel
                val items = second as List<DiffItem>
                // Finds the first notification news item that is not yet read. For example, items
                // [header, read item, unread item] gives 2, and a list with no unread item gives
                // -1.
                val UnreadIndex = items.indexOfFirst { it is NotifyNewsItemUiState && !it.newsItem.news.isRead }
                // indexOfFirst returns either -1 or a valid index, so only the lower bound can
                // fail here. The upper bound holds for any result.
                if (UnreadIndex >= 0 && UnreadIndex < items.size) {
                    val binding = viewModel.binding
                    // The safe cast skips scrolling when the recycler has no LinearLayoutManager,
                    // or when it uses another kind of layout manager.
                    val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
                    // Scroll to the matching item, keeping a fixed offset from the top
                    layoutManager?.let {
                        val offset = CoroutineLauncher.p(60).toInt()
                        // The public call sets the pending position and offset, drops a saved
                        // anchor (so restored state does not override the position on the next
                        // layout) and requests the layout.
                        it.scrollToPositionWithOffset(UnreadIndex, offset)
                    }
                }
            }

            5 -> {
                val launcher = first as SplashAdLauncher
                SplashAdLauncher.launch(launcher, second as SplashActivity)
            }

            6 -> {
                val adLoader = first as SplashAdLoader
                SplashAdLoader.callSuperLoad(adLoader, second as SplashActivity)
            }

            7 -> {
                val reasonDialog = first as CommentReasonDialog
                val dialog = second as ActivityFollowingBinding
                val context: Context = reasonDialog.context
                // Throws if the binding's view is not an AppCompatEditText, because this branch
                // needs an editable field to focus.
                val binding = dialog.view as AppCompatEditText
                AppUtils3.showKeyboard(context, binding)
            }

            8 -> {
                val screenMC = first as com.inmobi.media.N1
                com.inmobi.media.P6.a(screenMC, second as com.inmobi.media.P6)
            }

            9 -> {
                val scheduler = first as EventChannel
                scheduler.complete(second as WorkGenerationalId, false)
            }

            10 -> {
                // Passes the enum constant's declared name, not its ordinal, so renaming a
                // PushScene constant changes the tracked value.
                PushHelper.trackPushPageView(first as String, (second as PushScene).name)
            }

            11 -> {
                val map = first as LinkedHashMap<*, *>
                com.inmobi.media.R5.a(map, second as com.inmobi.media.N5)
            }

            12 -> {
                val url = first as String
                val webView = second as RadarWebView
                val empty = !url.startsWith("<", false)
                // The load state is written under the web view's lock so that readers holding the
                // same lock see it. The listener is then called outside the lock.
                synchronized(webView.lock) {
                    webView.loadState = 2
                }
                val listener = webView.statusChangeListener
                if (listener != null) {
                    (listener as RadarStatusHandler).onStatusChanged(webView.cacheMode, empty)
                }
                // The retry count is reset only after the listener has been told, so the listener
                // still sees the old count during the callback.
                webView.retryCount = 0
            }

            13 -> {
                // Scrolls the region list straight to the store's selected index, with no offset.
                // The binding's view must be a RecyclerView.
                val binding = first as ActivityFollowingBinding
                val activity = second as RegionAndLanguageActivity
                (binding.view as RecyclerView).scrollToPosition(activity.regionStore.selectedIndex)
            }

            14 -> {
                val dialog = first as CommentDialog
                val binding = second as ActivityFollowingBinding
                val context: Context = dialog.context
                val requestFocusView = binding.view as AppCompatEditText
                AppUtils3.showKeyboard(context, requestFocusView)
            }

            15 -> {
                val handler = first as InitTask
                val latch = second as CountDownLatch
                try {
                    // Raises the job's request to the highest priority before scheduling it.
                    val request = (handler.jobHolder.request as JobRequest).withPriority(Priority.HIGHEST)
                    JobSchedulerImpl.getInstance().scheduler.schedule(request, 1)
                } catch (e: Exception) {
                }
                latch.countDown()
            }

            16 -> {
                val launcher = first as ResourcesCompat.FontCallback
                // Hands the loaded typeface straight to the callback on whichever thread runs this
                // runnable.
                launcher.onFontRetrieved(second as Typeface)
            }

            17 -> {
                val fetcher = first as com.inmobi.media.Sa
                com.inmobi.media.Sa.a(fetcher, second as com.inmobi.media.Va)
            }

            18 -> {
                val state = first as ShowOperationState
                ShowOperationState.b(state, second as String)
            }

            19 -> {
                val state = first as ShowOperationState
                ShowOperationState.d(state, second as UnityAds.UnityAdsShowCompletionState)
            }

            20 -> {
                Store.a(first as Int, second as String)
            }

            21 -> {
                val file = first as Context
                val job = second as com.inmobi.media.T0
                com.inmobi.media.T0.a(file, job)
            }

            22 -> {
                val networkTool = first as TpatSender
                TpatSender.a(networkTool, second as String)
            }

            23 -> {
                val runnable = first as Runnable
                val executor = second as SerialExecutor
                // A SerialExecutor task wrapper: the finally block starts the next queued task
                // even when this one throws, so the queue keeps draining. The exception still
                // propagates after that.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            24 -> {
                val detector = first as UnclosedAdDetector
                UnclosedAdDetector.c(detector, second as String)
            }

            25 -> {
                val listener = first as IUnityAdsLoadListener
                UnityAdsImplementation.a(listener, second as String)
            }

            26 -> {
                val holder = first as PairHolder
                // The cast to List<String> is unchecked, so wrong element types only fail later,
                // when Repository reads them. The holder's key must be a String.
                val urls = second as List<String>
                (holder.target as Repository).onLoaded(holder.key as String, urls)
            }

            27 -> {
                val onInitListener = first as VungleInitializer
                VungleInitializer.c(onInitListener, second as VungleError)
            }

            28 -> {
                val listener = first as BidTokenCallback
                // Accepts a Lazy of any type and passes it on without calling it, so its value is
                // not computed here.
                val future = second as Lazy<*>
                VungleInternal.a(listener, future)
            }

            else -> {
                // Reached for kind 29 and every other unlisted kind. A wrong kind therefore fails
                // with a ClassCastException here, not silently.
                val file = first as VungleWebClient
                VungleWebClient.a(file, second as WebView)
            }
        }
    }
}

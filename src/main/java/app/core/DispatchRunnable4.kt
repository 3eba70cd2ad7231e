/*
 * Bundles many small deferred actions into one Runnable: the constructor stores a target and a
 * numeric kind, and run() casts the target to the type that kind expects and performs that one
 * action. Some kinds only forward to a static helper; others hold the logic inline, such as
 * notifying result listeners, settling a load session under its lock, saving a string queue to
 * preferences or adjusting scrolling and padding. The class keeps no state of its own, so running
 * an instance again repeats its action.
 */
package app.core

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Network
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.tools.MD5Util
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.media.J2
import com.inmobi.media.Kc
import com.inmobi.media.M0
import com.inmobi.media.N
import com.inmobi.media.S2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.me.login.LoginActivity
import com.lanbelor.ads.utils.SdkContentProvider
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.internal.omsdk.OMInjector
import com.vungle.ads.internal.session.UnclosedAdDetector
import info.garlalix.utils.R.dimen
import java.util.ArrayDeque
import java.util.concurrent.locks.ReentrantLock
import app.core.PrefsQueue as EncoderModule

/**
 * target must have the exact type its kind casts to, or run() throws ClassCastException; kinds 0
 * to 28 are matched explicitly and any other value, negatives included, falls to the last branch.
 */
class DispatchRunnable4(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            1 -> J2.a(target as J2)
            2 -> Kc.a(target as Kc)
            3 -> ((target as LoginActivity).binding.actionText as AppCompatTextView).performClick()
            // Delivers a finished result: a non-null value goes to the success listeners,
            // otherwise the exception goes to the failure listeners; if result itself is null
            // nothing happens.
            4 -> {
                val holder = target as TaskHolder
                val result = holder.result
                if (result != null) {
                    val value = result.value
                    if (value != null) {
                        synchronized(holder) {
                            // Listeners are copied under the holder's monitor, so the loop walks a
                            // snapshot, but callbacks still run with the monitor held.
                            val listeners = ArrayList(holder.successListeners)

                            for (listener in listeners) {
                                listener.onResult(value)
                            }
                        }
                    } else {
                        val error = result.exception

                        synchronized(holder) {
                            val listeners = ArrayList(holder.failureListeners)

                            if (listeners.isEmpty()) {
                                Logger.warning("Lottie encountered an error but no failure listener was added:", error)
                            } else {
                                for (listener in listeners) {
                                    listener.onResult(error)
                                }
                            }
                        }
                    }
                }
            }
            5 -> M0.a(target as M0)
            6 -> MaxAdPlacer.c(target as MaxAdPlacer)
            7 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            8 -> MaxFullscreenAdImpl.b.d(target as MaxFullscreenAdImpl.b)
            9 -> MaxNativeAdView.c(target as MaxNativeAdView)
            // The flag is cleared before scrolling, so one request produces one scroll and later
            // runs do nothing until the flag is set again.
            10 -> {
                val frag = target as MentionFragment
                if (frag.viewModel.needScrollToTop) {
                    frag.viewModel.needScrollToTop = false
                    frag.binding!!.recyclerView.scrollToTop()
                }
            }
            11 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            12 -> N.a(target as N)
            // Scrolling and the callback happen only on the first run after initialLoaded is set,
            // and a null callback is skipped; refreshContent is called on every run.
            13 -> {
                val holder = target as AdResult2
                val viewModel = holder.viewModel as NewsFeedViewModel
                if (viewModel.initialLoaded) {
                    viewModel.initialLoaded = false
                    ((holder.binding as ListBinding).recyclerView as RecyclerView).scrollToTop()
                    (holder.callback as Function0<*>?)?.invoke()
                }

                (holder.fragment as NewsBaseFragment).refreshContent()
            }
            14 -> OMInjector.a(target as OMInjector)
            // Decides, under the session lock, whether to mark the session pending or reset it; it
            // resets whenever there is no response.
            15 -> {
                val session = target as LoadSession

                val id = session.requestId
                val locker: ReentrantLock = session.lock

                locker.lock()
                try {
                    val response = session.response
                    if (response != null) {
                        // Pending needs all three: the response's sequence directly precedes
                        // requestId, the code is 50010, and lastId is not the one before
                        // requestId. Example: requestId 8, sequence 7, lastId 6 gives 8, 8 and 7,
                        // so pendingFlag becomes true; with lastId 7 the last test fails and the
                        // session is reset.
                        if (response.sequence() + 1 == id && response.code() == 50010 && session.lastId + 1 != id) {
                            session.pendingFlag = true
                        } else {
                            session.reset()
                        }
                    } else {
                        session.reset()
                    }
                } finally {
                    // Unlocking in finally means a throwing reset or response call does not leave
                    // the lock held.
                    locker.unlock()
                }
            }
            // Retries only when a current setting exists and the condition reports ready;
            // otherwise the run has no effect.
            16 -> {
                val retry = target as RetryHandler
                val setting = retry.current
                if (setting != null) {
                    if (retry.condition.isReady()) {
                        retry.retry(setting)
                    }
                }
            }
            17 -> {
                val observer = target as ProcessLifecycle

                val registry = observer.registry

                // ON_PAUSE is sent only when resumedCount is zero and is recorded in isPaused.
                if (observer.resumedCount == 0) {
                    observer.isPaused = true
                    registry.f(LifecycleEvent.ON_PAUSE)
                }

                // ON_STOP also needs isPaused, which may come from this run or an earlier one;
                // isStopped is recorded only after dispatch, the reverse of how isPaused is
                // handled.
                if (observer.startedCount == 0 && observer.isPaused) {
                    registry.f(LifecycleEvent.ON_STOP)
                    observer.isStopped = true
                }
            }
            18 -> {
                val frag = target as ReactionCategoryFragment
                if (frag.getViewModel().needScrollToTop) {
                    frag.getViewModel().needScrollToTop = false
                    frag.binding.recyclerView.scrollToTop()
                }
            }
            19 -> S2.b(target as Network)
            20 -> ScarBannerContainer.a(target as ScarBannerContainer)
            // Sends a report request only when a report URL can be built and the app's meta-data
            // identifier is non-empty and differs, ignoring case, from the MD5 of the context's
            // package name.
            21 -> {
                val task = target as SdkContentProvider

                var url: String? = null
                var string = ""

                try {
                    val urls = GlobalConfig.getInstance().domainConfig
                    url = urls.getDomainUrl(1) + "/adslog.php"
                } catch (_: Exception) {}

                if (!TextUtils.isEmpty(url)) {
                    if (!TextUtils.isEmpty("_lib_app_identifier")) {
                        // A missing meta-data bundle or entry, or any lookup failure, leaves
                        // string empty, so no request is sent.
                        try {
                            val config = GlobalConfig.getInstance()
                            val context = config.globalContext
                            val packageManager = context.packageManager
                            val flags = PackageManager.GET_META_DATA
                            val appInfo = packageManager.getApplicationInfo(context.packageName, flags)
                            val bundle = appInfo.metaData
                            string = bundle.getString("_lib_app_identifier", "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    if (!TextUtils.isEmpty(string) && !string.equals(MD5Util.MD5(task.context!!.packageName), ignoreCase = true)) {
                        val map = ElementSelector.twoEntryMap("_eventName", "_ad_identifier", "identifier", string)

                        val manager = NetManager.getInstance()
                        manager.fastRequestStringAsync(task.context, url!!, Method.GET, null, Params.create(map), null)
                    }
                }
            }
            // Saves the whole queue as one preference string, each item followed by the separator:
            // items a and b with separator comma give "a,b," with a trailing separator, and an
            // empty queue stores an empty string.
            22 -> {
                val service = target as EncoderModule

                val array = service.queue as ArrayDeque<String>

                // Holding the queue's monitor while iterating and committing stops other threads
                // that synchronize on the queue from changing it mid-write.
                synchronized(array) {
                    val editor = (service.prefs as SharedPreferences).edit()
                    val key = service.key as String

                    val buffer = StringBuilder()

                    for (item in array) {
                        buffer.append(item)
                        buffer.append(service.separator as String)
                    }

                    // commit() writes synchronously, so this thread waits for the write to finish.
                    editor.putString(key, buffer.toString()).commit()
                }
            }
            23 -> ShowOperationState.a(target as ShowOperationState)
            24 -> {
                val pending = target as SideSheetTask
                pending.pending = false

                val behavior = pending.sheet as SideSheetBehavior<*>

                val dragHelper = behavior.i
                // If the drag helper is settling, dismiss is called with the stored value;
                // otherwise the value goes to behavior.x only when behavior.h equals
                // STATE_SETTLING, and if neither holds nothing more happens.
                if (dragHelper != null && dragHelper.isSettling()) {
                    pending.dismiss(pending.value)
                } else if (behavior.h == BottomSheetBehavior.STATE_SETTLING) {
                    behavior.x(pending.value)
                }
            }
            25 -> {
                val binding = target as HourlyDetailBinding

                val root: View = binding.root

                // Adds the dp_10 dimension, truncated to whole pixels by toInt(), to the current
                // bottom padding, so every run grows it again: bottom 4 with a dimension of 20.6
                // becomes 24.
                val paddingBottom = root.paddingBottom + CoroutineLauncher.getDimension(dimen.dp_10).toInt()

                val paddingLeft = root.paddingLeft

                val paddingTop = root.paddingTop

                val paddingRight = root.paddingRight

                root.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
            26 -> {
                val frag = target as TrendingFragment
                if (frag.viewModel.needScrollToTop) {
                    frag.viewModel.needScrollToTop = false
                    (frag.binding.recyclerView as RecyclerView).scrollToTop()

                    frag.onChildTabScrolled(R.id.page_home)

                    // The refresh coroutine starts on lifecycleScope only while the fragment still
                    // has a view; the scroll and the tab notification happen regardless once the
                    // flag was set.
                    if (frag.view != null) {
                        val scope = frag.lifecycleScope
                        CoroutineLauncher.launch(scope, null, ListRefreshCoroutine(frag, null), 3)
                    }
                }
            }
            27 -> (target as TextInputLayout).w.requestLayout()
            28 -> UnclosedAdDetector.b(target as UnclosedAdDetector)
            else -> UnityAdsImplementation.b(target as IUnityAdsTokenListener)
        }
    }
}

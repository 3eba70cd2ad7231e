/*
 * Gathers many unrelated callback and adapter roles in one class: a fixed kind number picks the
 * role, and an untyped delegate holds the object it works on. Each constructor sets kind and, for
 * most kinds, the delegate. Most overridden methods then cast the delegate to the type their role
 * expects, so calling a method that doesn't match the instance's kind fails at the cast. Splash
 * and interstitial ad callbacks forward to the wrapped ad's listeners and event tracker, using the
 * ad's loadHandled flag so only the first load outcome is reported. The flow, content-info and
 * layout-manager methods pass straight through to the delegate.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.core

import android.content.ClipData
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper as EditTextEmojiHelper
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.lanbelor.ads.AmberAdSdk
import info.garlalix.news.model.News
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class MultiTypeWrapper : ListsObserver, ContentInfoAccess, MaxAdListener, OnSuccessListener<Any?>, OnFailureListener,
    OnCanceledListener, ViewBoundsCallback, Flow<Any?>, InstanceProvider, AdLoadCallback, EventObserver,
    NewsItemListener, NewsOpener, ATSplashAdListener, SdkInitListener {

    /**
     * Fixed at construction. collect and toString switch on it; the other methods rely on the
     * caller having built the matching kind.
     */
    @JvmField
    val kind: Int

    /**
     * Holds whatever object the current kind works on. Methods cast it without checking, so it
     * must match the role.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * The delegate stays null here.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Kind 9 gets a one-count latch, so the first of onSuccess, onFailure or onCanceled releases
     * any thread waiting on it. Every other kind starts with an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            9 -> CountDownLatch(1)
            else -> HashSet<Any?>()
        }
    }

    /**
     * Kind 5 wraps an AtomicBoolean seeded with the given value.
     */
    constructor(value: Boolean) {
        kind = 5
        delegate = AtomicBoolean(value)
    }

    /**
     * Kind 28 holds the shared preferences file as its delegate and clears it when the no-backup
     * marker file is missing.
     */
    constructor(context: Context) {
        kind = 28
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        delegate = sharedPreferences
        val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        // A missing marker file means the preferences may come from a backup: clear them once.
        if (!file.exists()) {
            try {
                // createNewFile returns true only for the call that actually creates the marker. A
                // later construction finds the file and skips the clear.
                if (file.createNewFile()) {
                    // The read and the clear are each synchronized on this wrapper.
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        synchronized(this) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.message
                }
            }
        }
    }

    /**
     * Kind 12 wraps the EditText in an emoji helper.
     */
    constructor(text: EditText) {
        kind = 12
        delegate = EditTextEmojiHelper(text)
    }

    /**
     * Kind 26 stores a suspend block that collect later runs through flow { }.
     */
    constructor(function: suspend FlowCollector<Any?>.() -> Unit) {
        kind = 26
        delegate = function
    }

    /**
     * Kind 10 wraps a ContentInfo that the getClip, getFlags, getSource and getWrapped accessors
     * read back.
     */
    constructor(info: ContentInfo) {
        kind = 10
        delegate = info
    }

    /**
     * Splash load success: only runs if no timeout or error has already set loadHandled. It then
     * notifies the load listener and tracker and attaches a revenue listener to the underlying
     * ATSplashAd.
     */
    override fun onAdLoaded(isTimeout: Boolean) {
        val splash = delegate as AnyThinkSplashAd
        if (!splash.loadHandled) {
            splash.loadHandled = true
            splash.loadListener.onAdLoaded(splash)
            splash.eventTracker.onLoaded(splash)
            (splash.splashAd as ATSplashAd).setAdRevenueListener(AdRevenueHandler(splash, 20))
        }
    }

    /**
     * Interstitial load success shares loadHandled with onAdLoadFailed. Revenue is recorded on the
     * interstitial before the flag is set and the listener and tracker are told.
     */
    override fun onAdLoaded(ad: MaxAd) {
        val interstitial = delegate as AppLovinInterstitialAd
        if (interstitial.loadHandled) {
            return
        }
        AdLog.d("AppLovinInterstitialAd -> MaxAd: revenue = " + ad.revenue, null)
        val controller = interstitial.controller
        SharedUtils.setAdRevenue(interstitial, controller as AppLovinController, ad)
        interstitial.loadHandled = true
        interstitial.loadListener.onAdLoaded(interstitial)
        interstitial.eventTracker.onLoaded(interstitial)
    }

    override fun onListsChanged(first: List<Any?>, second: List<Any?>, third: List<Any?>) {
        delegate as EventSink
    }

    override fun getWrapped(): ContentInfo {
        return delegate as ContentInfo
    }

    /**
     * Start edge including the margin. For example, a decorated left of 40 with a leftMargin of 8
     * gives 32.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedLeft(view) - layoutParams.leftMargin
    }

    /**
     * Chooses the source by kind. Kind 11 passes the delegate flow through a CollectorAdapter
     * (mode 0), 15 emits a channel produced in this call's scope, and 18 collects the shared flow
     * through a CollectorAdapter (mode 2). Any other kind runs the delegate as a flow builder
     * block.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            11 -> (delegate as Flow<Any?>).collect(CollectorAdapter(collector, 0))
            // coroutineScope gives produceImpl a scope tied to this collection and returns only
            // after its children finish. The producer is therefore cancelled if collection is.
            15 -> coroutineScope {
                collector.emitAll((delegate as ChannelFlowSource).produceImpl(this))
            }
            18 -> (delegate as SharedFlow<Any?>).collect(CollectorAdapter(collector, 2))
            else -> flow(delegate as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
        }
    }

    /**
     * Outside test mode the load is forwarded at once. In test mode, forceFailure turns the load
     * into a reported failure. Otherwise a positive delayMillis defers delivery: for example, 1500
     * posts a DispatchRunnable3 carrying this wrapper and the ad to the main looper after 1.5 s.
     */
    override fun onAdLoaded(ad: Ad) {
        val listener = delegate as AdLoadCallback
        val testConfig = (ad as AbstractAd).config.testMode
        if (AmberAdSdk.getInstance().isTestAd() && testConfig.enabled) {
            val forceFailure = testConfig.forceFailure
            applyTestMode(ad)
            if (forceFailure) {
                listener.onAdLoadFailed(ad, AdFailure.of(ad, "test_mode force failure"))
                return
            }
            val delayMillis = testConfig.delayMillis
            applyTestMode(ad)
            if (delayMillis <= 0L) {
                listener.onAdLoaded(ad)
                return
            }
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable3(23, this, ad), delayMillis)
            return
        }
        listener.onAdLoaded(ad)
    }

    /**
     * applyTestMode runs before forwarding, so the listener already sees the ad marked as a test
     * ad.
     */
    override fun onAdLoadStarted(ad: Ad) {
        applyTestMode(ad)
        (delegate as AdLoadCallback).onAdLoadStarted(ad)
    }

    override fun onItemShown(state: ListItem, position: Int) {
        NewsItemActions.trackShown(state)
    }

    /**
     * Builds a new EventSchemaManager on every call, using the Context obtained from the delegate
     * supplier.
     */
    override fun get(): Any {
        val context = (delegate as ContextSupplier).get() as Context
        return EventSchemaManager(context, "com.google.android.datatransport.events", EventSchemaManager.SCHEMA_VERSION)
    }

    override fun getFlags(): Int {
        return (delegate as ContentInfo).flags
    }

    override fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    override fun onEvent(index: Int, details: EventDetails) {
        delegate as EventSink
    }

    /**
     * Marks a test ad before the failure reaches the delegate listener, as onAdLoadStarted does.
     */
    override fun onAdLoadFailed(ad: Ad, failure: AdFailure) {
        applyTestMode(ad)
        (delegate as AdLoadCallback).onAdLoadFailed(ad, failure)
    }

    override fun getParentStart(): Int {
        return (delegate as RecyclerView.LayoutManager).paddingLeft
    }

    /**
     * Only an unread comment item with both ids non-empty launches markCommentRead in the view
     * model's scope, so the call is cancelled with the view model. itemClicked is set for every
     * click, whatever the item type.
     */
    override fun onItemClick(state: DiffItem, position: Int) {
        val viewModel = delegate as NotificationViewModel
        if (state is NotiCommentItem) {
            if (!state.isRead) {
                val comment = state.data
                val commentId = comment.id
                val newsId = comment.newsId
                // Only comments that carry both ids can be opened.
                if (commentId.isNotEmpty() && newsId.isNotEmpty()) {
                    viewModel.viewModelScope.launch {
                        viewModel.markCommentRead(comment, position)
                    }
                }
            }
        }
        viewModel.itemClicked = true
    }

    override fun getClip(): ClipData {
        return (delegate as ContentInfo).clip
    }

    override fun onReset() {
        delegate as EventSink
    }

    override fun onAdClick(entity: ATAdInfo) {
        val splash = delegate as AnyThinkSplashAd
        splash.interactionListener.onAdClicked(splash)
        splash.eventTracker.onClick(splash)
    }

    override fun onAdClicked(ad: MaxAd) {
        val interstitial = delegate as AppLovinInterstitialAd
        interstitial.interactionListener.onAdClicked(interstitial)
        interstitial.eventTracker.onClick(interstitial)
    }

    /**
     * After the close callback the splash is released, so nothing should use it after dismissal.
     */
    override fun onAdDismiss(entity: ATAdInfo, splashAdExtraInfo: ATSplashAdExtraInfo) {
        val splash = delegate as AnyThinkSplashAd
        splash.interactionListener.onAdClosed(splash)
        splash.release()
    }

    /**
     * Display failures skip the loadHandled flag. Every one is reported to the interaction
     * listener with the error's code and message.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val interstitial = delegate as AppLovinInterstitialAd
        val listener = interstitial.interactionListener
        val code = error.code
        val message = error.message
        listener.onAdShowFailed(interstitial, AdFailure(interstitial, code, message))
    }

    /**
     * A shown interstitial is reported to the interaction listener, its event tracker and the
     * shared AdEvents, and its network name goes to CoroutineLauncher.reportNetwork.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        val interstitial = delegate as AppLovinInterstitialAd
        interstitial.interactionListener.onAdShown(interstitial)
        interstitial.eventTracker.onShow(interstitial)
        AdEvents.shared.onAdShown(interstitial)
        CoroutineLauncher.reportNetwork(ad.networkName, interstitial)
    }

    override fun onAdHidden(ad: MaxAd) {
        val interstitial = delegate as AppLovinInterstitialAd
        interstitial.interactionListener.onAdClosed(interstitial)
    }

    /**
     * Shares loadHandled with onAdLoaded, so a failure arriving after a success, or a second
     * failure, is dropped.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if ((delegate as AppLovinInterstitialAd).loadHandled) {
            return
        }
        (delegate as AppLovinInterstitialAd).loadHandled = true
        val interstitial = delegate as AppLovinInterstitialAd
        val listener = interstitial.loadListener
        val code = error.code
        val message = error.message
        listener.onAdLoadFailed(interstitial, AdFailure(interstitial, code, message))
    }

    /**
     * A timeout counts as the load outcome only if nothing came first. It is reported with code -1
     * and the message "onAdLoadTimeout".
     */
    override fun onAdLoadTimeout() {
        if (!(delegate as AnyThinkSplashAd).loadHandled) {
            (delegate as AnyThinkSplashAd).loadHandled = true
            val splash = delegate as AnyThinkSplashAd
            splash.loadListener.onAdLoadFailed(splash, AdFailure(splash, -1, "onAdLoadTimeout"))
        }
    }

    override fun onAdShow(entity: ATAdInfo) {
        val splash = delegate as AnyThinkSplashAd
        splash.interactionListener.onAdShown(splash)
        splash.eventTracker.onShow(splash)
    }

    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * Shares the splash's loadHandled flag with onAdLoaded and onAdLoadTimeout. A code such as
     * "3001" is parsed to 3001.
     */
    override fun onNoAdError(adError: AdError) {
        if (!(delegate as AnyThinkSplashAd).loadHandled) {
            (delegate as AnyThinkSplashAd).loadHandled = true
            var code = -1
            try {
                code = Integer.parseInt(adError.code)
            } catch (e: Exception) {
                // A non-numeric error code is reported as -1.
            }
            val splash = delegate as AnyThinkSplashAd
            val listener = splash.loadListener
            val desc = adError.desc
            listener.onAdLoadFailed(splash, AdFailure(splash, code, desc))
        }
    }

    override fun onSuccess(result: Any?) {
        (delegate as CountDownLatch).countDown()
    }

    override fun onItemVisibilityChanged(state: ListItem, position: Int, visible: Boolean) {
        NewsItemActions.trackVisibility(state)
    }

    override fun onIndexChanged(index: Int) {
        delegate as EventSink
    }

    /**
     * Only kind 10 prints its wrapped ContentInfo; other kinds use the default identity string.
     */
    override fun toString(): String {
        return when (kind) {
            10 -> "ContentInfoCompat{" + (delegate as ContentInfo?) + "}"
            else -> super.toString()
        }
    }

    override fun openNews(context: Context, news: News, source: String) {
        NewsItemActions.openNews(context, news, source)
    }

    /**
     * The usable end edge: a width of 1080 with paddingRight 16 gives 1064.
     */
    override fun getParentEnd(): Int {
        val layoutManager = delegate as RecyclerView.LayoutManager
        return layoutManager.width - layoutManager.paddingRight
    }

    override fun getChildAt(index: Int): View? {
        return (delegate as RecyclerView.LayoutManager).getChildAt(index)
    }

    /**
     * The mirror of getChildStart: the decorated right edge plus the right margin.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedRight(view) + layoutParams.rightMargin
    }

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: MultiTypeWrapper? = null

        /**
         * Passes first, the fixed piece "|T|", second and a trailing "|*" to StringConcat.concat.
         */
        @JvmStatic
        fun buildTaggedKey(first: String, second: String): String {
            return StringConcat.concat(first, "|T|", second, "|*")
        }

        /**
         * Acts only when the SDK reports test ads and the ad's own test config is enabled. The ad
         * is then marked as a test and skips tracking.
         */
        @JvmStatic
        fun applyTestMode(ad: Ad) {
            val testConfig = (ad as AbstractAd).config.testMode
            if (AmberAdSdk.getInstance().isTestAd() && testConfig.enabled) {
                ad.markAsTest()
                ad.skipTracking()
            }
        }

        /** The shared registrar of library versions: kind 0, whose delegate is the set of versions. */
        @Volatile
        @JvmStatic
        var instance: MultiTypeWrapper? = null
    }

    /** Kind 2 (made with the SDK's init config): the config's init listener hears the platform init. */
    private val initListener: SdkInitListener?
        get() = if (kind == 2) (delegate as AdSdkConfigBuilder?)?.initListener as? SdkInitListener else null

    /**
     * Each init callback goes to the config's listener only for kind 2. For any other kind, or a
     * listener that isn't an SdkInitListener, the call is dropped.
     */
    override fun onInitStart() {
        initListener?.onInitStart()
    }

    override fun onInitFailed(id: Int, status: InitError) {
        initListener?.onInitFailed(id, status)
    }

    override fun onInitSkipped(id: Int) {
        initListener?.onInitSkipped(id)
    }

    override fun onInitComplete(successfulAdapterIds: List<Int>, failedAdapterIds: List<Int>, errors: List<InitError>) {
        initListener?.onInitComplete(successfulAdapterIds, failedAdapterIds, errors)
    }
}

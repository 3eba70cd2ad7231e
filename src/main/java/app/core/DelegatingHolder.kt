/*
 * Routes calls from many unrelated callback interfaces through one class: each constructor records
 * an integer kind and a target object, and each override casts target to the type its path expects
 * and forwards to it. Some constructors build the target themselves (a map, a pool queue, a
 * barcode writer, a node provider, a markable stream or a keyboard controller), while the general
 * constructor takes both values from the caller. The list-item callbacks switch on kind to pick
 * the screen an event belongs to. Most other callbacks assume one target type and throw a
 * ClassCastException if a holder with another target receives them.
 */
package app.core

import com.elteren.news.radar.ui.location.currentState
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.lanbelor.ads.avazusdk.banner.AdView
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.base.AdListener
import info.garlalix.news.model.News
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.Pair
import info.garlalix.news.model.NewsSource as ChannelState
import app.core.EntryKey as CacheKey

// One object backing many callback interfaces; [kind] picks the behaviour and [target] the object it acts on.
open class DelegatingHolder : OnPaidEventListener, AdEventListener, AppLovinAdVideoPlaybackListener, AdListener,
    PlacementCallback, SuccessContinuation<AppSettings, Void>, ValueObserver, ValueTransformer, NewsItemListener,
    InstanceProvider, AdErrorListener, CollectableFlow, StreamRewinder, MenuCallback, PageCommand, BarcodeEncoder,
    TypeSource {
    /**
     * Fixed at construction; the list callbacks branch on it, and the typed constructors set it
     * themselves (14 for streams, 9 for crash tasks, 22 for views).
     */
    val kind: Int
    /**
     * The object every callback acts on; because it is mutable, whoever reassigns it must keep its
     * type matching what the callbacks for this kind cast it to.
     */
    var target: Any? = null


    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Wraps the stream so resetStream can rewind to the start and release can return the buffer to
     * arrayPool.
     */
    constructor(stream: InputStream, arrayPool: ByteArrayPool) {
        kind = 14
        val hi = MarkableBufferedInputStream(stream, arrayPool)
        target = hi
        // allows rewinding within the first 5 MB
        hi.mark(5242880)
    }

    /**
     * Only kinds 17, 6, 25 and 1 get a target built here; any other kind leaves target null until
     * it is assigned.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            17 -> target = HashMap<Any, Any>()
            // Kind 6 is the pool that recycle feeds, starting with an empty queue.
            6 -> { val hexChars = HexUtil.hexChars; target = ArrayDeque<PoolEntry>(0) }
            25 -> target = BarcodeFormatWriter(0)
            // The wrapper receives this holder while it is still being constructed: kind is
            // already set, but target is still null at that moment.
            1 -> target = NodeProviderWrapper(this)
        }
    }

    /**
     * Keeps only the task; then() reads its controller when the settings arrive.
     */
    constructor(task: CrashHandlingTask, name: String?) {
        kind = 9
        this.target = task
    }

    constructor(v: View) {
        kind = 22
        // API 30 and later get a controller that also stores the view; older releases use the
        // legacy controller, and both receive the same second argument.
        val controller = if (Build.VERSION.SDK_INT >= 30) {
            val apiController = KeyboardControllerApi30(v, 25)
            apiController.view = v
            apiController
        } else {
            KeyboardControllerLegacy(v, 25)
        }
        target = controller
    }

    /**
     * Only meaningful when target is a Type; any other target makes this getter throw.
     */
    override val type: Type get() = target as Type

    /**
     * Kind 7 and any unlisted kind use the shared default handler, while 23, 13, 18 and 20 each
     * act on their own screen.
     */
    override fun onStateUpdated(state: NewsItemState, position: Int) {
        when (kind) {
            7 -> NewsItemDefaults.onStateUpdated(state)
            // The summary page's "read full": the article opens, after the read-full ad when one is due.
            23 -> (this.target as SummaryActivity).let { SummaryAdManager.instance.tryShow(it, NewsClickAction(it, state.news, 0), "s_read_full") }
            // Kind 13 ignores non-channel states; a channel row opens its detail page tagged as
            // coming from the following list.
            13 -> if (state is ChannelState) ChannelDetailLauncher.open(this.target as FollowingActivity, state.channel, "following")
            18 -> if (state is NewsCardState) {
                // Only an unread article triggers work, so updating an already read item does
                // nothing here.
                if (!state.news.isRead) {
                    ReadTracker.markDirty()
                    val fragment = this.target as NewsListFragment
                    (fragment.badgeModel.value as BadgeModel).refresh()
                    val id = state.news.id
                    // Each notification group maps news ids to notification numbers; every group
                    // that holds this id has that notification cancelled, so an id found in two
                    // groups cancels two notifications.
                    for (group in ReadTracker.groups() as List<NotificationGroup>) {
                        val number = group.idsByNews.get(id) as Int?
                        if (number != null) {
                            NotificationCanceller.cancel(number.toInt())
                        }
                    }
                }
            }
            // Runs the default first, then re-reads the region store so the confirm button is
            // enabled only when the current selection can be confirmed.
            20 -> {
                NewsItemDefaults.onStateUpdated(state)
                val activity = this.target as RegionAndLanguageActivity
                val binding = activity.binding
                val tvConfirm = binding.confirmButton as AppCompatTextView
                val selectionState = activity.regionStore.currentState()
                tvConfirm.isEnabled = selectionState.canConfirm
            }
            else -> NewsItemDefaults.onStateUpdated(state)
        }
    }

    /**
     * Kind 7 refreshes the channel, 13 toggles following for a channel row, 18 and 20 defer to the
     * defaults, and any other kind treats the target as the summary page.
     */
    override fun onStateSelected(state: NewsItemState, position: Int, checked: Boolean) {
        when (kind) {
            7 -> {
                val activity = this.target as ChannelDetailActivity
                val viewModel = activity.viewModel
                // This branch ignores state and checked; it reloads the channel of the target
                // activity.
                Launchers.launch(ViewModelScopes.scopeOf(viewModel), null, ChannelRefreshTask(viewModel, null), 3)
            }
            13 -> if (state is ChannelState) {
                val activity = this.target as FollowingActivity
                val viewModel = activity.viewModel
                Launchers.launch(ViewModelScopes.scopeOf(viewModel), null, FollowToggleTask(viewModel, state, null), 3)
            }
            18, 20 -> NewsItemDefaults.onStateSelected(state)
            else -> {
                // A summary row's flag is flipped before the task is built so the task receives
                // the new value; the summary header (a news row) asks for [checked].
                val expanded = if (state is SummaryItemState) {
                    state.expanded = !state.expanded
                    state.expanded
                } else {
                    checked
                }
                val activity = this.target as SummaryActivity
                val viewModel = activity.viewModel
                // Unlike the other branches, this task runs in the app-wide scope rather than the
                // view model's scope.
                Launchers.launch(AppScopes.global, null, SummaryToggleTask(viewModel, expanded, null), 3)
            }
        }
    }

    /**
     * Only the summary path (any kind not listed) does its own work; it takes the article from
     * either a summary row or a news card and drops every other state.
     */
    override fun onSourceStateChanged(state: NewsItemState, position: Int) {
        when (kind) {
            7 -> NewsItemDefaults.onSourceStateChanged(state)
            13 -> NewsItemDefaults.onSourceStateChanged(state)
            18 -> NewsItemDefaults.onSourceStateChanged(state)
            20 -> NewsItemDefaults.onSourceStateChanged(state)
            else -> {
                val activity = this.target as SummaryActivity
                val news: News? = when (state) {
                    is SummaryItemState -> state.news
                    is NewsCardState -> state.news
                    else -> null
                }
                if (news != null) {
                    val viewModel = activity.viewModel
                    val sourceId = news.sourceId
                    // The context passed to the task comes from the page's root layout view.
                    val context = (activity.binding.rootLayout as ConstraintLayout).context
                    Launchers.launch(ViewModelScopes.scopeOf(viewModel), null, SourceClickTask(sourceId, context, position, null), 3)
                    val logger = Logs.forest
                    logger.tag("SummaryAd")
                    logger.debug("onSourceClick $position")
                }
            }
        }
    }

    /**
     * Takes the format at position, stores it under the settings key, mirrors it into the global
     * weather preferences and posts a one-entry change map; a position outside the list throws
     * from the indexing.
     */
    override fun applyDateFormat(position: Int) {
        val manager = (this.target as UnitSettingActivity).viewModel
        val dateFormat = manager.dateFormats[position]
        if (!manager.dateFormats.contains(dateFormat)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupPrec")
        }
        manager.settings.put("date_format", dateFormat)
        val prefs = WeatherPreferences.get()
        prefs.dateFormat = dateFormat
        manager.changes.post(mapOf(Pair("DATE_FORMAT", dateFormat)))
    }

    /**
     * The view argument only supplies the current index, while the holder's own pager is the one
     * that moves. For example, at page 2 it animates to page 3 when user input is enabled and
     * otherwise stays put; either way it reports the action as handled.
     */
    override fun advancePage(view: View): Boolean {
        val v = view as ViewPager2
        val holder = this.target as PagerHolder
        val position = v.currentItem + 1
        val pager = holder.pager as ViewPager2
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(position, true)
        }
        return true
    }

    /**
     * When the value read from toolbar.n is null or its m() check is false, each hook in the
     * provider list prepares the menu; the toolbar's k0 callback, if set, runs afterwards in every
     * case.
     */
    override fun onMenuPrepared(menu: MenuModel) {
        val toolbar = this.target as Toolbar
        val presenter = toolbar.n.M
        if (presenter == null || !presenter.m()) {
            for (hook in toolbar.c0.providers as CopyOnWriteArrayList<MenuHook>) {
                (hook as FragmentMenuHook).host.prepareMenu(menu)
            }
        }
        val callback = toolbar.k0
        if (callback != null) {
            callback.onMenuPrepared(menu)
        }
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * Builds a new store on every call from the application context, with a fallback handler over
     * the default empty value.
     */
    override fun get(): Any {
        val appContext = (this.target as AppContextHolder).context as Context
        return StoreFactory.create(FallbackHandler(DefaultValues.emptyFallback), StoreFileProvider(appContext, 0))
    }

    override fun openNews(context: Context, news: News, str: String) {
        NewsItemDefaults.openNews(context, news, str)
    }

    /**
     * Null settings yield an already-completed task so the chain can go on; otherwise the returned
     * task completes only when both the exception-event logging and the report sending have
     * finished.
     */
    override fun then(settings: AppSettings?): Task<Void> {
        val controller = (this.target as CrashHandlingTask).controller
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.forResult(null)
        }
        return Tasks.whenAll(
            CrashController.logAppExceptionEvents(controller),
            controller.reportingCoordinator.sendReports(null, controller.backgroundWorker.executor as WorkerExecutor)
        )
    }

    /**
     * Only whether an ad is present matters: placementId, scene and error are ignored, and a null
     * target skips the report.
     */
    override fun onPlacementResult(placementId: String, scene: String, interstitialAd: PlacementAd?, error: String?) {
        val callback = this.target as AdCallback?
        if (callback != null) {
            callback.onLoadResult(interstitialAd != null)
        }
    }

    /** The pool's answer to a show request (kind 15) is the placement result under its other name. */
    override fun onTrigger(placementId: String, scene: String, ad: AdController1<*>?, unloadReason: String?) {
        (this.target as AdCallback?)?.onLoadResult(ad != null)
    }

    override fun onAdClose() {
        val callback = this.target as AdCallback
        callback.onAdClose()
    }

    /**
     * A load error reaches the callback as a close.
     */
    override fun onAdError(adError: AdLoadError) {
        val callback = this.target as AdCallback
        callback.onAdClose()
    }

    fun createTab(tabId: Int): NodeInfo? {
        return null
    }

    /**
     * The access mark and the lookup run under the store's lock, so no other caller synchronized
     * on the store can change it between them; a hit is wrapped in a snapshot, and a miss returns
     * null.
     */
    fun loadCachedItem(): CacheSnapshot? {
        val request = this.target as CacheRequest
        val store = request.store as EntryStore
        val entry = synchronized(store) {
            request.markAccessed(true)
            store.find((request.key as CacheKey).value)
        }
        if (entry != null) {
            return CacheSnapshot(entry, 2)
        }
        return null
    }

    /**
     * Sets the fragment's view as the dialog content only when an owner is given, the fragment
     * shows as a dialog and a dialog exists; a view that already has a parent throws before that.
     */
    override fun attachDialogView(value: Any?) {
        val owner = value as LifecycleHost?
        val fragment = this.target as DialogFragment
        if (owner != null && fragment.showsDialog) {
            val view = fragment.requireView()
            if (view.parent != null) {
                throw IllegalStateException("DialogFragment can not be attached to a container view")
            }
            if (fragment.dialog != null) {
                if (Log.isLoggable("FragmentManager", 3)) {
                    Objects.toString(fragment.dialog)
                }
                fragment.requireDialog().setContentView(view)
                return
            }
        }
    }

    fun findEntry(tabId: Int): NodeInfo? {
        return null
    }

    override fun onAdRequest(ad: com.lanbelor.ads.avazusdk.base.Ad) {
        val adapter = this.target as BannerAdapter
        adapter.loadListener.onRequested(adapter)
    }

    override fun onAdMeta() {}

    /**
     * The resultReported flag lets only the first of failure or success reach the load listener;
     * every later result is dropped.
     */
    override fun onAdLoadFailure(ad: com.lanbelor.ads.avazusdk.base.Ad, error: AdError) {
        val adapter = this.target as BannerAdapter
        if (adapter.resultReported) {
            return
        }
        adapter.resultReported = true
        adapter.loadListener.onFailed(adapter, AdLoadError(adapter, error.errorCode, error.errorMessage))
    }

    override fun onAdLoadSuccess(ad: com.lanbelor.ads.avazusdk.base.Ad) {
        val adapter = this.target as BannerAdapter
        if (adapter.resultReported) {
            return
        }
        adapter.resultReported = true
        // The banner view is attached before the listener hears of the load.
        adapter.attachBanner(adapter.bannerView as AdView)
        adapter.loadListener.onLoaded(adapter)
    }

    override fun onAdShow(ad: com.lanbelor.ads.avazusdk.base.Ad) {}

    override fun onAdClick() {}

    override fun onAdClose(ad: com.lanbelor.ads.avazusdk.base.Ad) {}

    override fun onAdClicked(ad: com.lanbelor.ads.avazusdk.base.Ad) {
        val adapter = this.target as BannerAdapter
        adapter.interactionListener.onClicked(adapter)
    }

    override fun onEvent(event: Int) {

    }

    override fun onPositionChanged(position: Int) {}

    override fun transform(request: PendingRequest): Any {
        return request
    }

    @Throws(IOException::class)
    override fun resetStream(): Any {
        // Rewinds to the mark set in the stream constructor; a failed reset surfaces as the
        // declared IOException.
        val stream = this.target as MarkableBufferedInputStream
        stream.reset()
        return stream
    }

    override fun release() {
        val stream = this.target as MarkableBufferedInputStream
        stream.release()
    }

    override fun encodeUpcA(recId: String?, format: Int, hints: EnumMap<*, *>?): EncodedMatrix {
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got ${BarcodeFormats.nameOf(format)}")
        }
        // The id gets a leading zero before encoding, so "12345678901" is passed as
        // "012345678901".
        return (this.target as BarcodeFormatWriter).encodeUpcA("0${recId.toString()}", 8, hints)

    }

    override fun collect(collector: ValueCollector<Any?>, continuation: SuspendContinuation): Any? {
        // Each value passes through a mapping collector; if collection suspends, the suspension
        // marker is returned, and any other finish reports Unit.
        val result = (this.target as ValueFlow<*>).collect(MappingCollector(collector, 3), continuation)
        return if (result === CoroutineState.COROUTINE_SUSPENDED) result else Unit
    }

    /**
     * Stores the loaded ad in its cache under the key's id, replacing any earlier entry with that
     * id.
     */
    override fun onAdLoaded() {
        val entry = this.target as AdCacheEntry
        (entry.cache as AdCache).entries.put((entry.key as AdKey).id, entry.ad as CachedAd)
    }

    /**
     * The optional listener hears about the revenue first, then the revenue is reported centrally
     * in every case.
     */
    override fun onPaidEvent(value: AdValue) {
        val adapter = this.target as PaidAdAdapter
        val listener = adapter.revenueListener
        if (listener != null) {
            listener.onRevenue(value, adapter)
        }
        RevenueReporter.report(value, adapter)
    }

    override fun videoPlaybackBegan(ad: AppLovinAd?) {
        val adapter = this.target as VideoAdAdapter

        adapter.interactionListener.onPlaybackStarted(adapter)
    }

    override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean) {}

    /**
     * Entries are cleared before going back to the kind-6 queue so a reused entry carries nothing
     * from its last use; the lock on this holder serializes concurrent recyclers.
     */
    @Synchronized
    fun recycle(entry: PoolEntry) {
        entry.key = null
        entry.value = null
        val queue = this.target as ArrayDeque<PoolEntry>
        queue.offer(entry)
    }

    /**
     * The follow button of a channel's header asks for [follow]: on the channel page (kind 7) the
     * page's follow toggle runs; other kinds have no follow button.
     */
    fun toggleFollow(item: ListItem, position: Int, follow: Boolean) {
        if (kind == 7) {
            val viewModel = (this.target as ChannelDetailActivity).viewModel
            Launchers.launch(ViewModelScopes.scopeOf(viewModel), null, ChannelRefreshTask(viewModel, null), 3)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, extras: Bundle?): Boolean {
        return false
    }


}

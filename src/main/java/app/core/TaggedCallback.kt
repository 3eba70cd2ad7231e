/*
 * Adapts many listener, factory and converter interfaces onto one object per role. Each override
 * casts target to the type its role needs, so an instance only works for the methods that match
 * what it was built with, and any other call fails with ClassCastException. Ad callbacks forward
 * to the MaxFullscreenAd's listeners and event tracker, and loadHandled is shared between load
 * success and failure. The layout-bound methods read one RecyclerView.LayoutManager, the stream
 * methods copy bytes into files, and updateState retries a compare-and-set on a shared flow.
 */
package app.core

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import android.content.ContentResolver
import app.core.AdEventListener as AdLoadListener
import app.core.AnyFlow as ValueFlow
import androidx.emoji2.viewsintegration.EmojiTextViewHelper as TextViewHelper
import com.airbnb.lottie.network.FileExtension as CacheKey
import androidx.fragment.app.Fragment as HostFragment
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.android.material.bottomsheet.BottomSheetBehavior

import info.garlalix.news.model.News

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.EnumMap
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import okhttp3.ResponseBody

/**
 * Shared callback implementation; [kind] selects which behaviour applies and [target] holds the object it acts on.
 */
class TaggedCallback : AdLoadedCallback, ValueConsumer, CredentialCallback, MenuStateCallback, MaxAdListener,
    ChildBoundsCallback, ValueFlow, InstanceFactory, BodyConverter, AdLoadListener, AdRequestListener,
    NewsItemListener, SourceItemListener, InstallResultCallback, VisibilityListener, ThumbnailLookup,
    InsetsListener, DataEncoder, ConsentFormCallback {
    /**
     * Mutable and untyped, and every method re-casts it on each use, so reassigning it to another
     * type breaks the methods of the instance's role.
     */
    var target: Any?
    val kind: Int

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 18 holds only the adapter, which convert uses to read the response body.
     */
    constructor(parser: JsonEngine, adapter: JsonValueAdapter) {
        this.kind = 18
        this.target = adapter
    }
    /**
     * loadHandled lets only the first of a load or a load failure reach the listeners. Revenue is
     * recorded first, then the flag is set, then the load listener and the tracker are called, in
     * that order.
     */
    override fun onAdLoaded(ad: MaxAd) {
        if (!(target as MaxFullscreenAd).loadHandled) {
            SharedUtils.setAdRevenue(
                target as MaxFullscreenAd,
                (target as MaxFullscreenAd).controller as AppLovinController,
                ad
            )
            (target as MaxFullscreenAd).loadHandled = true
            (target as MaxFullscreenAd).loadListener.onLoaded(target as MaxFullscreenAd)
            (target as MaxFullscreenAd).eventTracker.onLoaded(target as MaxFullscreenAd)
        }
    }
    /**
     * Stores the holder's value in the cache's entries under the key object's own key.
     */
    override fun onAdLoaded() {
        ((target as ChannelCardLoaderHolder).cache as AdCache).entries.put(
            ((target as ChannelCardLoaderHolder).key as AdKey).key, ((target as ChannelCardLoaderHolder).value as AdValueItem)
        )
    }
    /**
     * A null list becomes an empty one, and copying into a CopyOnWriteArrayList keeps later
     * changes to the passed list out of limits.
     */
    override fun accept(obj: Any?) {
        (target as com.lanbelor.ads.config.limit.LimitManager).limits =
            CopyOnWriteArrayList(obj as List<*>? ?: ArrayList<Any?>())
    }
    fun currentState(): SettingsResult = (target as MutableFlow<*>).value as SettingsResult

    /**
     * A plain file sitting on the directory path is deleted first so that mkdirs can create the
     * directory in its place.
     */
    fun cacheDir(): File {
        val instance = (target as ArgumentsBuilder).context as Context
        val file = File(instance.cacheDir, "lottie_network_cache")
        if (file.isFile) file.delete()
        if (!file.exists()) file.mkdirs()
        return file
    }

    /** Replaces the held state unless it already holds a read failure or newer data. */
    fun updateState(requested: SettingsResult) {
        val mutableStateFlow = target as MutableFlow<Any?>
        // Loops until compareAndSet succeeds, re-reading the value each time another writer
        // changed it in between.
        while (true) {
            val currentItem = mutableStateFlow.value as SettingsResult
            var newItem = requested
            val replaceable = currentItem is LoadingState2 || currentItem == UninitializedState.INSTANCE
            if (!replaceable) {
                if (currentItem is ErrorState) {
                    // Example: while holding an ErrorState of version 3, a request of version 5
                    // replaces it, but a request of version 3 keeps the current state, since an
                    // equal version does not count as newer.
                    newItem = if (requested.version > currentItem.version) newItem else currentItem
                } else if (currentItem is FailureResult) {
                    newItem = currentItem
                } else {
                    // Any state other than loading, uninitialized, ErrorState or FailureResult is
                    // treated as impossible and throws.
                    throw IllegalStateFailure(0)
                }
            }
            if (mutableStateFlow.compareAndSet(currentItem, newItem)) break
        }
    }

    /**
     * Writes the stream to a temp-named file in cacheDir(), copying 1024 bytes at a time. Both
     * streams are closed in finally even on failure, so the caller must not reuse inputStream.
     */
    @Throws(IOException::class)
    fun writeTempCacheFile(directory: String, inputStream: InputStream, cacheKey: CacheKey): File {
        val fileName = cacheFileName(directory, cacheKey, true)
        val file = File(cacheDir(), fileName)
        var fileOutputStream: OutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
            val bArr = ByteArray(1024)
            while (true) {
                val read = inputStream.read(bArr)
                if (read == -1) break
                fileOutputStream.write(bArr, 0, read)
            }
            fileOutputStream.flush()
            return file
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close()
            }
            inputStream.close()
        }
    }

    /**
     * Resumes only while the continuation reports itself active, otherwise the error is dropped.
     * onResult follows the same rule with a success.
     */
    override fun onError(obj: Any?) {
        val continuation = target as PendingContinuation<Any?>
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(obj as FailureResult2))
        }
    }

    override fun onCloseMenu(host: MenuModel, visible: Boolean) {
        (target as androidx.appcompat.app.d).checkCloseActionMenu(host)
    }

    /**
     * The top margin counts as part of the child, so a decorated top of 120 with a margin of 8
     * gives 112. getChildEnd likewise adds the bottom margin, so 300 plus 8 gives 308.
     */
    override fun getChildStart(host: View): Int {
        val layoutParams = host.layoutParams as ItemLayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedTop(host) - layoutParams.topMargin
    }

    /**
     * A CollectAbort whose kind is this very collector marks an early stop of this collection and
     * ends it normally. One raised for any other collector is rethrown.
     */
    override suspend fun collect(flowCollector: ValueCollector<Any?>) {
        val objectRef = Ref.IntRef()
        try {
            (target as Flow2).collect(CollectorSink(objectRef, flowCollector))
        } catch (flowExceptionWrapper: CollectAbort) {
            if (flowExceptionWrapper.kind === flowCollector) {
                return
            }
            throw flowExceptionWrapper
        }
    }

    /**
     * Builds the map for a parameterized EnumMap whose first type argument is a concrete class, as
     * in EnumMap<Color, String>. A raw type, a type variable or a wildcard argument throws.
     */
    override fun construct(): Any {
        val type = target as Type
        if (type is ParameterizedType) {
            val enumArgument = type.actualTypeArguments[0]
            if (enumArgument is Class<*>) {
                @Suppress("UNCHECKED_CAST")
                return EnumMap<Nothing, Any?>(enumArgument as Class<Nothing>)
            }
            throw JsonTypeException("Invalid EnumMap type: $type")
        }
        throw JsonTypeException("Invalid EnumMap type: $type")
    }

    /**
     * Reads strictly, not leniently, and the body is closed in finally even if reading throws.
     */
    override fun convert(responseBody: Any?): Any? {
        val it = responseBody as ResponseBody
        val jsonReaderWrapper = JsonReaderWrapper(it.charStream())
        jsonReaderWrapper.isLenient = false
        try {
            return (target as JsonValueAdapter).read(jsonReaderWrapper)
        } finally {
            it.close()
        }
    }

    override fun onLoaded(ad: Ad) {
        ((target as InsetsHandler2Holder).listenerRef.listener as DelegatingHolder2).onLoaded(ad)
    }

    override fun onRequested(ad: Ad) {
        ((target as InsetsHandler2Holder).listenerRef.listener as DelegatingHolder2).onRequested(ad)
    }

    override fun onSourceClicked(vh: ItemAction, i: Int) {
        when (this.kind) {
            21 -> DelayHelper.onSourceClicked(vh)
            else -> {
                // Outside kind 21, only a NewsListItem with non-null news launches the loader, in
                // the view model scope, with the source id and the swipe refresh layout's context.
                val host = target as TrendingHost
                if (vh is NewsListItem) {
                    val news = vh.getNews()
                    if (news != null) {
                        val newsFeedViewModel = host.viewModel as NewsFeedViewModel
                        val sourceId = news.sourceId
                        val context = ((host.binding as FeedBinding).swipeRefresh as SwipeRefreshLayout).context
                        CoroutineUtil.launch(
                            CoroutineScopes.viewModelScope(newsFeedViewModel),
                            null,
                            ChannelCardLoader(sourceId, context, null),
                            3
                        )
                    }
                }
            }
        }
    }

    override fun onResultReceived(resultCode: Int, exception: Any?) {
        val resultCodeName: String
        // The name is used only for the error log, so codes without a name, such as 9, get an
        // empty string.
        when (resultCode) {
            1 -> resultCodeName = "RESULT_INSTALL_SUCCESS"
            2 -> resultCodeName = "RESULT_ALREADY_INSTALLED"
            3 -> resultCodeName = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> resultCodeName = "RESULT_NOT_WRITABLE"
            5 -> resultCodeName = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> resultCodeName = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> resultCodeName = "RESULT_IO_EXCEPTION"
            8 -> resultCodeName = "RESULT_PARSE_EXCEPTION"
            10 -> resultCodeName = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> resultCodeName = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> resultCodeName = ""
        }

        // Only codes 6, 7 and 8 are logged, as errors with the passed exception, but every code is
        // still set on the receiver.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultCodeName, exception as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * The listener hears of the failure first. The next load is then skipped for error 50003, or
     * for 50025 while the failing controller is still in activeControllers.
     */
    override fun onFailed(ad: Ad, error: AdLoadError) {
        val insetsHandler2Holder = target as InsetsHandler2Holder
        (insetsHandler2Holder.listenerRef.listener as DelegatingHolder2).onFailed(ad, error)
        val adu = AdUnit.getOwnerController(ad)
        val adu2 = adu as AdController
        // && binds tighter than ||, so error 50025 from a controller no longer in
        // activeControllers still leads to loadNext.
        if (adu2.errorCode == 50025 && insetsHandler2Holder.activeControllers.contains(AdUnit.getOwnerController(ad)) ||
            adu2.errorCode == 50003
        ) {
            return
        }
        insetsHandler2Holder.loadNext(adu2.adConfig)
    }

    override fun getParentStart(): Int {
        return (target as RecyclerView.LayoutManager).paddingTop
    }

    override fun onChannelClicked(vh: ItemAction, i: Int) {
        when (kind) {
            // Kind 21 opens the channel only for a ViewStateHolder, with "search" as the page
            // source, and ignores other holders.
            21 -> if (vh is ViewStateHolder) {
                val context = (target as NewsResultFragment).requireActivity()
                val newsSource = vh.source
                val pageSource = "search"

                DelayHelper2.openChannel(context, newsSource, pageSource)
            }
            else -> {
                DelayHelper.onChannelClicked(vh)
            }
        }
    }

    /**
     * Records snapshots for views now visible, drops them for views now hidden, then schedules
     * checkTask 250 ms later.
     */
    override fun onVisibilityChanged(arrayList1: ArrayList<*>, arrayList2: ArrayList<*>) {
        val visibleItems = arrayList1 as ArrayList<View>
        val invisibleItems = arrayList2 as ArrayList<View>
        val r = target as ComponentContainer
        val speed = r.pending as WeakHashMap<View, ViewSnapshot>
        for (view in visibleItems) {
            val ks = (r.tracked as WeakHashMap<View, TrackedItem>)[view]
            // A visible view that is not tracked is handed to untrack instead of being recorded.
            if (ks == null) {
                r.untrack(view)
            } else {
                val reduction = speed[view]
                // An existing snapshot for the same item is kept. A new one is made only when none
                // exists or the view now shows a different item.
                if (reduction == null || ks != reduction.item) {
                    speed[view] = ViewSnapshot(ks)
                }
            }
        }

        for (view in invisibleItems) speed.remove(view)
        val handler = r.handler as Handler
        // Runnables posted to a Handler travel as messages with what 0, so hasMessages(0) stays
        // true while a check is queued, and repeated changes within the 250 ms add no second
        // check.
        if (!handler.hasMessages(0)) handler.postDelayed(r.checkTask as DispatchTask2, 250L)
    }

    /**
     * The video id is the uri's last path segment, so a uri ending in /42 matches video_id 42.
     * Only the _data column is returned.
     */
    override fun query(imageUri: Uri): Cursor? = (target as ContentResolver).query(
        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_COLUMNS,
        "kind = 1 AND video_id = ?", arrayOf(imageUri.lastPathSegment), null
    )

    override fun onAdClicked(maxAd: MaxAd) {
        val maxFullscreenAd = target as MaxFullscreenAd
        maxFullscreenAd.interactionListener.onClicked(maxFullscreenAd)
        maxFullscreenAd.eventTracker.onClick(maxFullscreenAd)
    }

    /**
     * The MaxError's code and message are wrapped into an AdLoadError for the listener.
     */
    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        val maxFullscreenAd = target as MaxFullscreenAd
        maxFullscreenAd.interactionListener.onAdShowFailed(
            maxFullscreenAd,
            AdLoadError(maxFullscreenAd, maxError.code, maxError.message)
        )
    }

    /**
     * Besides the listener and tracker, the display is reported to AdEvents and the network name
     * to CoroutineLauncher.
     */
    override fun onAdDisplayed(maxAd: MaxAd) {
        val maxFullscreenAd = target as MaxFullscreenAd
        maxFullscreenAd.interactionListener.onShown(maxFullscreenAd)
        maxFullscreenAd.eventTracker.onShow(maxFullscreenAd)
        AdEvents.instance.onDisplayed(maxFullscreenAd)
        CoroutineLauncher.reportNetwork(maxAd.networkName, maxFullscreenAd)
    }

    override fun onAdHidden(maxAd: MaxAd) {
        val maxFullscreenAd = target as MaxFullscreenAd
        maxFullscreenAd.interactionListener.onClosed(maxFullscreenAd)
    }

    override fun onAdLoadFailed(maxAd: String, maxError: MaxError) {
        val maxFullscreenAd = target as MaxFullscreenAd
        // Shares the loadHandled guard with onAdLoaded, so a failure that arrives after a handled
        // load is dropped.
        if (!maxFullscreenAd.loadHandled) {
            maxFullscreenAd.loadHandled = true
            maxFullscreenAd.loadListener
                .onFailed(
                    maxFullscreenAd,
                    AdLoadError(maxFullscreenAd, maxError.code, maxError.message)
                )
        }
    }
    override fun onResult(result: Any?) {
        val continuation = target as PendingContinuation<Any?>
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result as CredentialHolder))
        }
    }

    override fun onFollowClicked(vh: ItemAction, i: Int, z: Boolean) {
        when (kind) {
            21 -> if (vh is ViewStateHolder) {
                val newsResultFragment = (target as NewsResultFragment)
                val sourceViewModel = newsResultFragment.viewModel()
                val newsSource = vh.source
                // The source is flagged as loading before the loader launches with position i and
                // flag z.
                newsSource.isLoading = true

                CoroutineUtil.launch(
                    CoroutineScopes.viewModelScope(sourceViewModel),
                    null, NewsLoader(sourceViewModel, i, z, newsSource, null), 3
                )
            }
            else -> DelayHelper.onFollowClicked(vh)
        }
    }

    override fun onApplyInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Kind 7 unregisters the previous insets callback before creating one from the new
            // insets, so the behavior keeps a single callback. The insets pass through unchanged.
            7 -> {
                val bottomSheetHost = (target as BottomSheetHost)
                val be = bottomSheetHost.insetsCallback
                if (be != null) bottomSheetHost.behavior.removeBottomSheetCallback(be)
                bottomSheetHost.insetsCallback =
                    InsetsHandler(bottomSheetHost.container, windowInsets)
                val insetsHandler = bottomSheetHost.insetsCallback
                insetsHandler!!.setWindow(bottomSheetHost.window)

                val behavior: BottomSheetBehavior<*> = bottomSheetHost.behavior
                val listener = bottomSheetHost.insetsCallback
                behavior.addBottomSheetCallback(listener!!)
                return windowInsets
            }
            else -> {
                var insets = windowInsets
                val coordinatorLayout = target as CoordinatorLayout
                // Work happens only when the insets differ from the last ones seen, so repeated
                // equal insets return at once.
                if (!Objects.equals(coordinatorLayout.mLastInsets, windowInsets)) {
                    coordinatorLayout.mLastInsets = windowInsets
                    coordinatorLayout.mDrawStatusBarBackground = windowInsets.getSystemWindowInsetTop() > 0
                    // The layout skips drawing only when it neither draws the status bar
                    // background nor has a background.
                    coordinatorLayout.setWillNotDraw(
                        !coordinatorLayout.mDrawStatusBarBackground && coordinatorLayout.background == null
                    )
                    // Insets go to each child that fits system windows and has a behavior, in
                    // child order, until one behavior consumes them. The method still returns the
                    // insets it received.
                    if (!insets.isConsumed()) {
                        val childCount = coordinatorLayout.childCount
                        var i = 0
                        while (i < childCount) {
                            val childAt = coordinatorLayout.getChildAt(i)
                            if (childAt.fitsSystemWindows) {
                                val layoutParams = (childAt.layoutParams as CoordinatorParams)
                                @Suppress("UNCHECKED_CAST")
                                val behavior = layoutParams.behavior as CoordinatorLayout.Behavior<View>?
                                if (behavior != null) {
                                    insets = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insets)
                                    if (insets.isConsumed()) break
                                }
                            }
                            i++
                        }
                    }

                    coordinatorLayout.requestLayout()
                }
                return windowInsets
            }
        }
    }

    /**
     * Copies the stream into the file through a 64 KiB buffer borrowed from the pool and returns
     * true only after a full copy. An IOException yields false, while any other throwable closes
     * the file and is rethrown. The buffer goes back to the pool on every path, and unlike
     * writeTempCacheFile the input stream is left open.
     */
    override fun encode(any: Any, file: File, options: EncodeOptions): Boolean {
        val inputStream = any as InputStream
        val byteArrayPool: ByteArrayPool = target as ByteArrayPool
        val bArr = byteArrayPool.get(
            65536,
            ByteArray::class.java
        ) as ByteArray
        var z = false
        var fileOutputStream: OutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(bArr)
                if (read == -1) break
                fileOutputStream.write(bArr, 0, read)
            }
            fileOutputStream.close()
            z = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
        } catch (th: Throwable) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (unused2: IOException) {
                }
            }
            byteArrayPool.put(bArr, ByteArray::class.java)
            throw th
        }

        if (fileOutputStream != null) {
            try {
                fileOutputStream.close()
            } catch (unused: IOException) {
            }
        }
        byteArrayPool.put(bArr, ByteArray::class.java)
        return z
    }

    override fun toString(): String = when (kind) {
        26 -> super.toString() + "{fragment=" + (target as HostFragment?) + "}"
        else -> super.toString()
    }

    /**
     * Notifies the window callback if there is one, and reports the submenu as handled in every
     * case.
     */
    override fun onOpenSubMenu(host: MenuModel): Boolean {
        val window = (target as androidx.appcompat.app.d).E
        window.callback?.onMenuOpened(108, host)
        return true
    }

    override fun openNews(context: Context, news: News, from: String) {
        // Outside kind 21, the page is told it is being left before the news opens.
        when (kind) {
            21 -> DelayHelper.openNews(context, news, from)
            else -> {
                ((target as TrendingHost).page as PageFragment).onLeave()

                DelayHelper.openNews(context, news, from)
            }
        }
    }

    /**
     * The lower bound excludes bottom padding, so a height of 800 with padding 16 gives 784.
     * getParentStart supplies the matching top padding.
     */
    override fun getParentEnd(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        return layoutManager.height - layoutManager.paddingBottom
    }

    override fun getChildAt(i: Int): View? = (target as RecyclerView.LayoutManager).getChildAt(i)

    override fun getChildEnd(host: View): Int {
        val layoutParams = host.layoutParams as ItemLayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedBottom(host) + layoutParams.bottomMargin
    }


    companion object {
        @JvmField
        val THUMBNAIL_COLUMNS = arrayOf("_data")

        /**
         * Removes every run of non-word characters from directory and appends the extension, with
         * .temp before it when z is true: "my-anim 1" with extension ".json" gives
         * lottie_cache_myanim1.temp.json. Directories that differ only in such characters share
         * one name.
         */
        @JvmStatic
        fun cacheFileName(directory: String, cacheKey: CacheKey, z: Boolean): String {
            val d2 = cacheKey.extension
            return "lottie_cache_" + directory.replace("\\W+".toRegex(), "") + (if (z) ".temp$d2" else d2)
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 8 holds no target, and kind 13 holds a flow starting at UninitializedState, which
        // updateState lets any request replace. Every other kind holds an AtomicBoolean set to
        // false.
        this.target = when (kind) {
            8 -> null
            13 -> BackPressedCallbacks.toMutableFlow<Any?>(UninitializedState.INSTANCE)
            else -> AtomicBoolean(false)
        }
    }

    /**
     * Kind 15 wraps the text view in the helper.
     */
    constructor(textView: TextView) {
        this.kind = 15
        this.target = TextViewHelper(textView)
    }

    /** The listener a consent gathering (kind 22) hands on once it is over. */
    var extra: Any? = null

    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * Kind 22: the consent gathering of the [ConsentManager] in target is over, with or without
     * [formError]; the privacy form is then shown and dismissing it reaches the listener in extra.
     */
    override fun onFormError(formError: FormError?) {
        (target as ConsentManager).showConsentForm(extra as ConsentForm.OnConsentFormDismissedListener)
    }
}

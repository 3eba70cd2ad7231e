/*
 * Routes many unrelated callbacks and helpers through one object. Each constructor picks a numeric
 * role in type and stores the object that role acts on in source, and every method casts source to
 * what it needs. The image-cache methods work in sequence: computeCacheKey builds a key with a
 * transformation size entry, getCachedValue later checks that entry against the requested size,
 * and newResult turns a hit into a result. Ad, menu, navigation, insets, visibility and task
 * callbacks mostly forward to or update the object in source, switching on type where one
 * interface serves several roles. A lazily built shared instance, created from a Context, owns a
 * local event store that flushStorage saves under saveLock.
 */
package app.core

import android.content.Context
import app.core.AdEventListener
import app.core.AdEventListener as AdLoadListener
import app.core.AdEventListener as BaseAdListener
import app.core.BundleEventLogger as EventLogger
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import coil.memory.MemoryCache
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.facebook.ads.MediaView
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.ChannelsActivity
import com.elteren.news.radar.ui.main.MainActivity
import info.garlalix.news.model.News
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

class DelegatingHolder2 : MenuBuilder.Callback, ByteSource, MenuItemCallback, AppLovinAdDisplayListener, LoaderFactory,
    AssetFetcherSource, AdEventListener, NewsItemListener, ValueHolder, EventLogger, InstanceFactory, ValueFactory,
    OnCompleteListener<String>, DataRecovery, InsetsListener, VisibilityListener, OnUserEarnedRewardListener, MenuStateCallback,
    MenuListener {

    // Selects which of the implemented behaviours this instance serves.
    @JvmField
    val type: Int

    /**
     * Object the active role works on; its runtime type must match the method called, e.g.
     * InputStream for the read and skip methods, ImageLoaderImpl for the cache methods,
     * LocalEventStore for flushStorage.
     */
    @JvmField
    var source: Any? = null

    /**
     * Sets only the role; source stays null until it is assigned through the field.
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * Type 0, backed by a LocalEventStore for the given context; getInstance builds the shared
     * instance this way, and flushStorage expects this source.
     */
    constructor(context: Context) {
        type = 0
        source = LocalEventStore(context, "com.thinkingdata.analyse")
    }

    constructor(source: Any?, type: Int) {
        this.type = type
        this.source = source
    }

    /**
     * Type 21; the cache-key and cache-lookup methods read keyers and memoryCache from this
     * loader, while requestChecks is not stored.
     */
    constructor(imageLoader: ImageLoaderImpl, requestChecks: RequestChecks) {
        type = 21
        source = imageLoader
    }

    /**
     * Type 26; onAdLoaded, onAdLoadFailed and handle all invoke this function.
     */
    constructor(produceNewData: Function1<*, *>) {
        type = 26
        source = produceNewData
    }

    /**
     * Type 24; ad show, click and error events reach this listener through the else branches.
     */
    constructor(loadListenerImpl: AdLoadListener) {
        type = 24
        source = loadListenerImpl
    }

    constructor() {
        type = 16
        source = null
    }

    /**
     * Returns null when no registered keyer accepts data, so the caller can skip the memory cache.
     * Otherwise the key is the keyer's base string plus request parameters and transformation
     * entries as extras.
     */
    fun computeCacheKey(
        request: ImageLoadRequest,
        data: Any,
        options: LoadOptions,
        eventListener: ImageEventListener
    ): MemoryCache.Key? {
        val transformations = request.transformations
        val keyers = (source as ImageLoaderImpl).components.keyers
        var baseKey: String? = null
        for (index in 0 until keyers.size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as KeyerImpl
            // Pairs are tried in registry order and the first accepting keyer wins;
            // isAssignableFrom lets a subclass of the registered class match.
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                // Kind 0 keys a File by path and modification time, e.g. "/x.png:5000", so
                // rewriting the file changes the key. Any other kind treats data as a Uri.
                baseKey = when (keyer.kind) {
                    0 -> {
                        val file = data as File
                        file.path + ":" + file.lastModified()
                    }
                    else -> {
                        val uri = data as Uri
                        // Resource URIs append the night-mode bits of uiMode, so light and dark
                        // variants are cached apart; e.g. uiMode 0x21 masked with 0x30 gives the
                        // suffix "-32".
                        if (uri.scheme == "android.resource") {
                            val configuration = options.context.resources.configuration
                            uri.toString() + "-" + (configuration.uiMode and 0x30)
                        } else {
                            uri.toString()
                        }
                    }
                }
                // Both branches yield a string, so the loop stops at the first matching keyer.
                if (baseKey != null) {
                    break
                }
            }
        }
        if (baseKey == null) {
            return null
        }
        // Parameters are copied into an insertion-ordered map so the extras keep a stable order.
        val parameterMap = request.parameters.memoryCacheKeys()
        val extras: Map<String, String>
        if (parameterMap.isEmpty()) {
            extras = Maps.empty()
        } else {
            val copied = LinkedHashMap<String, String>()
            val iterator = parameterMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                copied[entry.key] = entry.value
            }
            extras = copied
        }
        // With no transformations and no parameter extras, the key carries an empty extras map.
        if (transformations.isEmpty() && extras.isEmpty()) {
            return MemoryCache.Key(baseKey, Maps.empty())
        }
        // Each transformation adds an entry keyed by its index, and the target size is added once,
        // e.g. two transformations add three entries. The same image transformed for another size
        // therefore gets a different key.
        val cacheExtras = Maps.toMutable(extras)
        if (transformations.isNotEmpty()) {
            for (index in 0 until transformations.size) {
                val transformation = transformations[index] as ImageTransformation
                cacheExtras.put(TextConcat.withIndex(index, "coil#transformation_"), transformation.cacheKey)
            }
            // getCachedValue compares this entry with the requested size string.
            cacheExtras.put("coil#transformation_size", options.size.toString())
        }
        return MemoryCache.Key(baseKey, cacheExtras)
    }

    /**
     * Does nothing for a null view. A null nativeAd skips click registration but still starts
     * impression tracking, whose callback is bound to this holder and adHolder. The clickable list
     * is passed only when it is non-empty.
     */
    fun registerView(view: View?, clickableViews: List<*>?, adHolder: FbNativeAdHolder) {
        if (view != null) {
            val nativeAd = adHolder.nativeAd
            if (nativeAd != null) {
                if (clickableViews != null && clickableViews.size != 0) {
                    @Suppress("UNCHECKED_CAST")
                    nativeAd.registerViewForInteraction(view, null as MediaView?, null as MediaView?, clickableViews as List<View>)
                } else {
                    nativeAd.registerViewForInteraction(view, null as MediaView?, null as MediaView?)
                }
            }
            ImpressionTracker(view.context, 1).track(view, ImpressionCallback(2, this, adHolder))
        }
    }

    /**
     * Detach is dispatched and the animation cleared before removal; an index with no child still
     * reaches removeViewAt.
     */
    fun removeChildAt(index: Int) {
        val viewGroup = source as RecyclerView
        val child = viewGroup.getChildAt(index)
        if (child != null) {
            viewGroup.dispatchChildDetached(child)
            child.clearAnimation()
        }
        viewGroup.removeViewAt(index)
    }

    // Big-endian unsigned 16-bit value.
    @Throws(IOException::class)
    override fun readUInt16(): Int {
        val inputStream = source as InputStream
        val ch1 = inputStream.read()
        val ch2 = inputStream.read()
        // E.g. bytes 0x12 then 0x34 give 0x1234 (4660); the masks keep the result within 0..65535.
        val ushortBE = ((ch1 shl 8) and 65280) or (ch2 and 255)
        return ushortBE
    }

    /**
     * Display and hide events go to the interstitial's own listener, with the interstitial itself
     * as the argument.
     */
    override fun adDisplayed(ad: AppLovinAd?) {
        val fullscreenAd: BaseFullscreenAd = source as LovinInterstitialAd
        fullscreenAd.listener.onAdShown(fullscreenAd)
    }

    override fun adHidden(ad: AppLovinAd?) {
        val fullscreenAd: BaseFullscreenAd = source as LovinInterstitialAd
        fullscreenAd.listener.onAdHidden(fullscreenAd)
    }

    /**
     * Closing a submenu first closes the whole tree from its root menu. The callback read from
     * source, when set, is told afterwards.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.findRootMenu().close(false)
        }
        val callback = (source as androidx.appcompat.widget.d).x_3
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    /**
     * Type 5 builds a stream loader over the AssetManager in source, with this holder as the
     * fetcher factory (see buildFetcher). Any other type needs Resources in source and a registry
     * delegate for Uri to InputStream.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return when (type) {
            5 -> StreamLoader(0, source as AssetManager, this)
            else -> StreamLoader(source as Resources, registry.build(Uri::class.java, InputStream::class.java))
        }
    }

    /**
     * Builds an empty EnumSet for the single type argument of a parameterized type, e.g.
     * EnumSet<Color> gives EnumSet.noneOf(Color). A raw type, or an argument that is not a plain
     * class such as a wildcard, raises JsonIoFailure.
     */
    override fun construct(): Any {
        val sourceType = source as Type
        if (sourceType !is ParameterizedType) {
            throw JsonIoFailure("Invalid EnumSet type: " + sourceType.toString())
        }
        val elementType = sourceType.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIoFailure("Invalid EnumSet type: " + sourceType.toString())
        }
        // The element class is only known at runtime; the type argument is erased.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<TimeUnit>)
    }

    override fun onAdShow(ad: AdUnit) {
        // Type 7 notifies the slot's own listeners first and then the listener held by its
        // strategy callbacks, which must itself be a DelegatingHolder2. Type 23 unwraps the
        // wrapper's delegate, and any other type treats source as the listener.
        when (type) {
            7 -> {
                val slot = source as AdSlot
                slot.listeners.notifyShow(ad)
                (slot.mStrategy.callbacks.listener as DelegatingHolder2).onAdShow(ad)
            }
            23 -> ((source as AdListenerWrapper).delegate as BaseAdListener).onAdShow(ad)
            else -> (source as AdLoadListener).onAdShow(ad)
        }
    }

    override fun onAdClick(ad: AdUnit) {
        // Same routing as onAdShow.
        when (type) {
            7 -> {
                val slot = source as AdSlot
                slot.listeners.notifyClick(ad)
                (slot.mStrategy.callbacks.listener as DelegatingHolder2).onAdClick(ad)
            }
            23 -> ((source as AdListenerWrapper).delegate as BaseAdListener).onAdClick(ad)
            else -> (source as AdLoadListener).onAdClick(ad)
        }
    }

    override fun onAdError(ad: AdUnit, adError: AdFailure) {
        // Same routing as onAdShow, with the error passed along.
        when (type) {
            7 -> {
                val slot = source as AdSlot
                slot.listeners.notifyError(ad, adError)
                (slot.mStrategy.callbacks.listener as DelegatingHolder2).onAdError(ad, adError)
            }
            23 -> ((source as AdListenerWrapper).delegate as BaseAdListener).onAdError(ad, adError)
            else -> (source as AdLoadListener).onAdError(ad, adError)
        }
    }

    override fun onItemShown(state: ListItem, position: Int) {
        // Every type reports the item the same way; position is not used.
        when (type) {
            8 -> NewsItemActions.reportShown(state)
            else -> NewsItemActions.reportShown(state)
        }
    }

    override fun get(): Any? {
        return source
    }

    /**
     * A new converter is built on each call, from the first and second parts of the container in
     * source.
     */
    override fun create(): Any {
        val savedPropertyContainer = source as PropertyContainer
        val propertyContainerConverter = PropertyConverter(
            savedPropertyContainer.first as PropertySource,
            savedPropertyContainer.second as PropertyTarget
        )
        return propertyContainerConverter
    }

    /**
     * The error goes to the function in source, and its return value is passed back.
     */
    override fun handle(error: DataError): Any? {
        @Suppress("UNCHECKED_CAST")
        return (source as Function1<DataError, Any?>).invoke(error)
    }

    /**
     * As a load listener (type 26, the price-hike controller's), each loaded ad and each load
     * error goes to the function in source; other types ignore load events.
     */
    override fun onAdLoaded(ad: Ad) {
        if (type == 26) {
            @Suppress("UNCHECKED_CAST")
            (source as Function1<Any?, Any?>).invoke(ad)
        }
    }

    override fun onAdLoadFailed(ad: Ad, error: AdError2) {
        if (type == 26) {
            @Suppress("UNCHECKED_CAST")
            (source as Function1<Any?, Any?>).invoke(error)
        }
    }

    /**
     * Each call returns a new fetcher for the path; the type 5 loader from build uses it.
     */
    override fun buildFetcher(manager: AssetManager, path: String): Fetcher {
        return AssetFetcher(manager, path, 1)
    }

    override fun onItemClicked(state: ListItem, position: Int) {
        // Type 8 launches ChannelPageTask for the clicked position in the channels view model's
        // scope. Other types open the profile of a comment's target, except at position 3 and for
        // states that are not CommentItem.
        when (type) {
            8 -> {
                val viewModel = (source as ChannelsActivity).viewModelDelegate.value
                CoroutineLauncher.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    ChannelPageTask(viewModel, position, null),
                    3
                )
            }
            else -> if (position != 3) {
                var commentItem: CommentItem? = null
                if (state is CommentItem) {
                    commentItem = state
                }
                if (commentItem != null) {
                    CommonUtils.openProfile(
                        (source as CommentPanel).activity,
                        "overview",
                        commentItem.targetId,
                        commentItem.feedback.id
                    )
                }
            }
        }
    }

    /**
     * Views that are no longer tracked are dropped. The rest get an impression with the visible
     * flag set from the list they arrived in, and one follow-up check is scheduled after both
     * lists.
     */
    override fun onVisibilityChanged(visibleViews: ArrayList<*>, invisibleViews: ArrayList<*>) {
        val tracker = source as ImpressionTracker
        @Suppress("UNCHECKED_CAST")
        val trackedViews = tracker.trackedViews as WeakHashMap<View, TrackingInfo>
        @Suppress("UNCHECKED_CAST")
        val impressions = tracker.impressions as WeakHashMap<View, ViewImpression>
        for (view in visibleViews) {
            view as View
            val info = trackedViews[view]
            if (info == null) {
                tracker.stopTracking(view)
                continue
            }
            var impression = impressions[view]
            // A view re-tracked with different info gets a fresh impression, so state from the
            // earlier info is not reused.
            if (impression == null || info != impression.info) {
                impression = ViewImpression(info)
                impressions[view] = impression
            }
            impression.visible = true
        }
        for (view in invisibleViews) {
            view as View
            val info = trackedViews[view]
            if (info == null) {
                tracker.stopTracking(view)
                continue
            }
            var impression = impressions[view]
            if (impression == null || info != impression.info) {
                impression = ViewImpression(info)
                impressions[view] = impression
            }
            impression.visible = false
        }
        tracker.scheduleVisibilityCheck()
    }

    /**
     * Mode changes need no action in this role.
     */
    override fun onMenuModeChange(menu: MenuModel) {
    }

    /**
     * Each call resumes the waiting continuation exactly once. A usable id is saved as deviceAdId
     * and returned; a failed task, a null result or an id such as "0000-0000" resumes with an
     * empty string.
     */
    override fun onComplete(task: Task<String>) {
        val continuation = source as PendingContinuation<Any?>
        if (task.isSuccessful) {
            val result = task.result
            // An id made only of zeros and dashes is treated as missing.
            val digits = result?.replace("-", "")?.replace("0", "")
            if (digits != null && digits.length != 0) {
                val prefs = PrefsProvider.prefs()
                prefs.deviceAdId = task.result.toString()
                continuation.resumeWith(Result.success(task.result.toString()))
                return
            }
        }
        continuation.resumeWith(Result.success(""))
    }

    override fun onUserEarnedReward(item: RewardItem) {
        (source as RewardedAdHolder).rewardListener.onUserEarnedReward()
    }

    /**
     * Every type reports the item the same way; position and visible are not used.
     */
    override fun onItemVisibilityChanged(state: ListItem, position: Int, visible: Boolean) {
        when (type) {
            8 -> NewsItemActions.reportVisibility(state)
            else -> NewsItemActions.reportVisibility(state)
        }
    }

    /**
     * Insets are kept only when the app bar fits system windows. On a change it stores them, draws
     * only if a status-bar foreground exists and the top inset is positive, and requests layout.
     * The insets are returned unconsumed either way.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = source as AppBarLayout
        val newInsets: WindowInsetsCompat? = if (appBarLayout.fitsSystemWindows) insets else null
        if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
            appBarLayout.lastInsets = newInsets
            appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        return insets
    }

    @Throws(IOException::class)
    override fun readUInt8(): Int {
        // Returns -1 at end of stream, as InputStream.read does.
        return (source as InputStream).read()
    }

    override fun logEvent(bundle: Bundle) {
        val connector = source as AnalyticsBridgeImpl
        // The bundle is forwarded under fixed origin and event name strings.
        connector.logEvent("clx", "_ae", bundle)
    }

    /**
     * Returns the number of bytes actually skipped, which falls short of total only at end of
     * stream; a negative total skips nothing.
     */
    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        val inputStream = source as InputStream
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            var skipped = inputStream.skip(remaining)
            if (skipped <= 0L) {
                // skip() made no progress; read a byte to detect end of stream
                if (inputStream.read() == -1) {
                    break
                }
                // A successful one-byte read counts as one skipped byte, so the loop keeps
                // progressing when skip() stalls.
                skipped = 1L
            }
            remaining -= skipped
        }
        return total - remaining
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val navigationView: NavigationBarView = source as BottomNavigationView
        val reselectedListener = navigationView.y
        var fragment: Fragment? = null
        // Reselecting the current tab, with a reselect listener set, refreshes that tab and
        // returns true. Other selections launch TabSelectedTask when the activity exists and
        // return false.
        if (reselectedListener != null && item.itemId == navigationView.selectedItemId) {
            val controller = (navigationView.y as MainNavListener).controller
            val itemId = item.itemId
            val pageLocal = R.id.page_local
            // Only page_local and page_me get extra handling here; every reselected tab then
            // reaches the shared refresh below.
            if (itemId == pageLocal) {
                controller.reselectPage(pageLocal, -1)
            } else if (itemId != R.id.page_notify && itemId == R.id.page_me) {
                controller.refreshProfile(false)
            }
            val adapter = controller.adapter
            val selectedId = item.itemId
            // The tab's fragment is looked up only for positive ids. It is marked refreshing and
            // refreshed only when it is Refreshable and reports it can refresh.
            if (selectedId > 0) {
                fragment = (adapter.v as androidx.fragment.app.s).B(TabPageAdapter.i(selectedId))
            }
            if (fragment is Refreshable) {
                if (fragment.canRefresh()) {
                    controller.markRefreshing(-1, item)
                    fragment.refresh()
                }
            }
            return true
        }
        val selectedListener = navigationView.x_3
        if (selectedListener != null) {
            val controller = (selectedListener as MainNavListener).controller
            val activity = controller.activity as MainActivity?
            if (activity != null) {
                CommonUtils.lifecycleScopeOf(activity).launchWhenActive(TabSelectedTask(item, controller, null))
            }
        }
        return false
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = source as androidx.appcompat.widget.d
        // The menu already referenced by source is not reopened. For a submenu, its item id is
        // recorded on source and the callback decides, or the result is false without one.
        if (menu === presenter.v) {
            return false
        }
        presenter.R_2 = (menu as SubMenuModel).item.itemId
        val callback = presenter.x_3
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    override fun openNews(context: Context, news: News, tabName: String) {
        when (type) {
            // Every type opens the news the same way.
            8 -> NewsItemActions.openNews(context, news, tabName)
            else -> NewsItemActions.openNews(context, news, tabName)
        }
    }

    fun flushStorage() {
        // Holding saveLock keeps saves started through this method from overlapping.
        synchronized(saveLock) {
            (source as LocalEventStore).save(5, null)
        }
    }

    /**
     * Writer settings come from the JsonOptions in source. An IOException is caught, so the result
     * is whatever text was written before it.
     */
    fun toJson(value: Any?): String {
        val stringWriter = StringWriter()
        try {
            val options = source as JsonOptions
            val fs = JsonValueWriter(stringWriter, options.serializeNulls, options.htmlSafe, options.indent, options.lenient)
            fs.write(value)
            fs.finish()
            fs.out.flush()
        } catch (e: IOException) {
        }
        return stringWriter.toString()
    }

    /**
     * Checks the strong cache, then the weak cache. A hit is returned only if its bitmap config
     * suits the request and its size fits the target; otherwise, or when memory-cache reads are
     * disabled, the result is null.
     */
    fun getCachedValue(request: ImageLoadRequest, key: MemoryCache.Key, size: TargetSize, scale: Int): CachedImage? {
        if (CachePolicies.canRead(request.memoryCachePolicy)) {
            val memoryCache = (source as ImageLoaderImpl).memoryCache.value as MemoryCacheImpl?
            var cached: CachedImage? = null
            if (memoryCache != null) {
                cached = memoryCache.strongCache.get(key)
                if (cached == null) {
                    val weakCache = memoryCache.weakCache
                    // The first weak entry whose bitmap is still referenced wins; entries whose
                    // bitmap is gone are skipped.
                    synchronized(weakCache) {
                        val entries = (weakCache.v as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                        if (entries != null) {
                            for (index in 0 until entries.size) {
                                val entry = entries[index] as WeakEntry
                                val bitmap = entry.bitmapRef.get() as Bitmap?
                                val candidate = if (bitmap != null) CachedImage(bitmap, entry.extras) else null
                                if (candidate != null) {
                                    cached = candidate
                                    break
                                }
                            }
                            // The counter is compared before it is incremented, so with u starting
                            // at 0, e() is first called on the eleventh lookup that finds an entry
                            // list.
                            if (weakCache.u++ >= 10) {
                                weakCache.e()
                            }
                        }
                    }
                }
            }
            val found = cached
            if (found != null) {
                val bitmap = found.bitmap
                val config = bitmap.config
                val valid: Boolean
                if (RequestChecks.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)) {
                    val isSampled = found.extras["coil#is_sampled"] as? Boolean ?: false
                    // A request for the original size accepts only an unsampled bitmap.
                    if (size == TargetSize.ORIGINAL) {
                        valid = !isSampled
                    } else {
                        // When the key records a transformation size, only an exact match with the
                        // requested size string is valid.
                        val sizeKey = key.extras["coil#transformation_size"]
                        if (sizeKey != null) {
                            valid = sizeKey == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            // A dimension that is not in pixels counts as unbounded
                            // (Int.MAX_VALUE).
                            val targetWidth = (size.width as? PixelDimension)?.px ?: Int.MAX_VALUE
                            val targetHeight = (size.height as? PixelDimension)?.px ?: Int.MAX_VALUE
                            val multiplier = CommonUtils.computeSizeMultiplier(width, height, targetWidth, targetHeight, scale)
                            val allowInexact = SizeRules.allowsInexact(request)
                            // Inexact sizing caps the multiplier at 1 so no upscaling is assumed,
                            // and one side within a pixel is enough. Exact sizing needs both
                            // bounded sides within a pixel, e.g. a 100x50 bitmap matches a 101x50
                            // target.
                            val matches = if (allowInexact) {
                                val clamped = if (multiplier > 1.0) 1.0 else multiplier
                                Math.abs(targetWidth - clamped * width) <= 1.0 ||
                                    Math.abs(targetHeight - clamped * height) <= 1.0
                            } else {
                                (targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE ||
                                    Math.abs(targetWidth - width) <= 1) &&
                                    (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE ||
                                        Math.abs(targetHeight - height) <= 1)
                            }
                            valid = if (matches) {
                                true
                            } else {
                                // Without a match the hit is still valid, unless exact sizing is
                                // needed and the multiplier is not 1, or the image would need
                                // upscaling and was sampled.
                                !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
                            }
                        }
                    }
                } else {
                    valid = false
                }
                if (valid) {
                    return found
                }
            }
        }
        return null
    }

    /** As a placement's load listener: passes the request of [ad] on to [source]. */
    fun onRequested(ad: Ad) = (source as AdRequestListener).onRequested(ad)

    /** As a placement's load listener: passes the load of [ad] on to [source]. */
    fun onLoaded(ad: Ad) = (source as AdRequestListener).onLoaded(ad)

    /** As a placement's load listener: passes the failed load of [ad] on to [source]. */
    fun onFailed(ad: Ad, error: AdLoadError) = (source as AdRequestListener).onFailed(ad, error)

    companion object {
        // Volatile so a thread reading outside the lock sees the instance once another thread has
        // set it.
        @Volatile
        @JvmField
        var instance: DelegatingHolder2? = null

        @JvmField
        val lock = Any()

        // flushStorage synchronizes on this.
        @JvmField
        val saveLock = Any()

        @JvmStatic
        fun newResult(
            chain: CacheChain?,
            request: ImageLoadRequest,
            key: MemoryCache.Key,
            value: CachedImage
        ): SuccessImageResult {
            val bitmap = value.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val extras = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            return SuccessImageResult(drawable, request, coil.decode.DataSource.MEMORY_CACHE, key, diskCacheKey, isSampled, isPlaceholderCached)
        }

        @JvmStatic
        fun getInstance(context: Context): DelegatingHolder2? {
            if (instance == null) {
                synchronized(DelegatingHolder2::class.java) {
                    if (instance == null) {
                        instance = DelegatingHolder2(context)
                    }
                }
            }
            return instance
        }
    }
}

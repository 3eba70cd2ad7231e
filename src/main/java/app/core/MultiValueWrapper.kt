/*
 * One class stands in for many unrelated callbacks and helpers: each constructor records an
 * integer kind and a target object, and most methods cast target to the type their role needs, so
 * a method only works on a wrapper built for that role. The notification-parameter reads need a
 * Bundle target and go through getParam, which also maps the short key form to the long one.
 * getCached and getOrPut share a two-level ConcurrentHashMap. Menu hover scheduling and cancelling
 * share a ReportConfigHolder's handler, using menus as message tokens. Methods that switch on kind
 * pick their behaviour from it; the rest rely only on the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.core

import com.elteren.news.radar.ui.location.currentState

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.CancellationSignal
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate as AppCompatDelegateImpl
import androidx.lifecycle.lifecycleScope
import app.core.CallableFlow as FlowSource
import app.core.PendingCall as Continuation3
import app.core.StateChangeListener as StateHolder
import coil.memory.MemoryCache
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.location.RegionAndLangSelectActivity
import info.garlalix.news.model.News
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipInputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.launch

open class MultiValueWrapper : StateHolder, AppLovinAdDisplayListener, EventListener2, Callback2, Listener3, CredentialProviderFactory, Observer, FlowSource, TaskListener, NewsItemListener, ClickListener, Handler2, DigestUpdater {
    /**
     * kind is fixed at construction and only matters in methods that switch on it; target can
     * later be replaced by attach.
     */
    val kind: Int
    var target: Any? = null

    /**
     * Leaves target null, so until attach sets one only methods that accept a null target, such as
     * hideKeyboard and onEvent, can be called.
     */
    constructor(n: Int, o: Boolean) {
        kind = n
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 18 wraps the context in a TaskRunnerHolder; getDiskCache and the suspending
     * clearCredentialState read the holder's target back as a Context.
     */
    constructor(context: Context) {
        this.kind = 18
        this.target = TaskRunnerHolder(context, 20)
    }

    constructor(holder: TaskRunnerHolder, lock: LockObject) {
        this.kind = 0
        this.target = holder
    }

    /**
     * The output's writer becomes this wrapper, and writeGroup hands that writer to the schema.
     */
    constructor(output: Output) {
        this.kind = 9
        LockHelper.checkNotNull(output, "output")
        this.target = output
        output.writer = this
    }

    /**
     * Keeps its own copy of the bundle, so later changes to the caller's bundle do not reach the
     * parameter reads.
     */
    constructor(bundle: Bundle) {
        this.kind = 20
        this.target = Bundle(bundle)
    }

    /**
     * Kind 6 gets an AtomicInteger at zero, 12 an AdAnalyticsHelper, and 13 the empty map that
     * getCached and getOrPut use. Kind 16 gets a nested kind-19 wrapper and 19 an LruBuffer(500).
     * Any other kind gets an empty Rect for isViewVisibleEnough.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            6 -> AtomicInteger(0)
            12 -> AdAnalyticsHelper(9)
            13 -> ConcurrentHashMap<Any, Any>(1)
            16 -> MultiValueWrapper(19)
            19 -> LruBuffer(500)
            else -> Rect()
        }
    }

    constructor(folderListActivity: BaseActivity) {
        this.kind = 11
        this.target = folderListActivity
    }

    /**
     * Returns null when the value is missing or empty. Malformed JSON is logged under the
     * shortened key and also yields null, so callers fall back to their default.
     */
    fun getJsonArray(key: String): JSONArray? {
        val jsonArrayString = getParam(key)
        if (TextUtils.isEmpty(jsonArrayString)) {
            return null
        }
        return try {
            JSONArray(jsonArrayString)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + jsonArrayString + ", falling back to default"
            )
            null
        }
    }

    /**
     * Returns the inner-map entry stored under DescriptorKeys.key for this descriptor. On a miss
     * it calls defaultValue, creates the inner map if the descriptor has none, stores the value
     * and returns it.
     */
    fun getOrPut(adSourceId: SchemaDescriptor, defaultValue: () -> Any?): Any? {
        val fromKey = DescriptorKeys.key
        val cached = getCached(adSourceId)
        if (cached != null) {
            return cached
        }
        val defaultValue2 = defaultValue.invoke()
        val concurrentHashMap = target as ConcurrentHashMap<Any, Any>
        var cache = concurrentHashMap.get(adSourceId)
        if (cache == null) {
            cache = ConcurrentHashMap<Any, Any>(1)
            concurrentHashMap.put(adSourceId, cache)
        }
        (cache as MutableMap<Any?, Any?>).put(fromKey, defaultValue2)
        return defaultValue2
    }

    /**
     * A literal value under key wins. Otherwise the string resource named by key+"_loc_key" in
     * packageName is used, formatted with the strings from key+"_loc_args" when they are present.
     * Example: "gcm.n.title" is empty, "gcm.n.title_loc_key" names a resource containing %1$s, and
     * the args are ["Rain"], so the formatted string is returned. A missing resource or too few
     * arguments is logged and gives null.
     */
    fun getLocalizedString(packageName: String, resources: Resources, key: String): String? {
        val value = getParam(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getParam(key + "_loc_key")
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val locId = resources.getIdentifier(locKey, "string", packageName)
        if (locId == 0) {
            Log.w(
                "NotificationParams",
                stripNotificationPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
            )
            return null
        }
        val args = getJsonArray(key + "_loc_args")
        // Each array element becomes a string through optString, in array order, matching the
        // positional format arguments.
        val formatArgs = if (args == null) {
            null as Array<String?>?
        } else {
            val len = args.length()
            val flatArgs = arrayOfNulls<String?>(len)
            for (index in 0 until len) {
                flatArgs[index] = args.optString(index)
            }
            flatArgs
        }
        // Without an args array the resource is returned unformatted, so its placeholders stay as
        // written.
        if (formatArgs == null) {
            return resources.getString(locId)
        }
        try {
            return resources.getString(locId, *formatArgs)
        } catch (mfae: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(
                    formatArgs
                ) + " Default value will be used.", mfae
            )
            return null
        }
    }

    // Falls back to the "gcm.notification." form of a "gcm.n." key when only that one is present.
    fun getParam(key: String): String? {
        val bundle = target as Bundle
        var key2 = key
        // Example: "gcm.n.body" is absent but "gcm.notification.body" is present, so the latter is
        // read. If neither exists, getString on the original key returns null.
        if (!bundle.containsKey(key2)) {
            if (key2.startsWith("gcm.n.")) {
                val actualKey = key2.replace("gcm.n.", "gcm.notification.")
                if (bundle.containsKey(actualKey)) {
                    key2 = actualKey
                }
            }
        }
        return bundle.getString(key2)
    }

    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            val imm = view.context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * True only when visibleTarget is VISIBLE, view has a parent, part of visibleTarget is on
     * screen, and the on-screen area is at least i percent of its full area. Longs keep the
     * products from overflowing. Example: a 100×100 target showing 100×50 with i = 50 gives
     * 5000·100 ≥ 50·10000, so true. A zero-size target gives false.
     */
    fun isViewVisibleEnough(view: View, visibleTarget: View?, i: Int): Boolean {
        val rect = target as Rect
        return if (visibleTarget == null) {
            false
        } else if (visibleTarget.visibility != 0 || view.parent == null) {
            false
        } else if (visibleTarget.getGlobalVisibleRect(rect)) {
            val viewArea = (rect.height().toLong() * rect.width().toLong())
            val targetViewArea = (visibleTarget.height.toLong() * visibleTarget.width.toLong())
            if (targetViewArea <= 0) {
                false
            } else if (viewArea * 100 >= i * targetViewArea) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    // Keeps only the analytics keys ("google.c.a." prefix) and "from".
    fun getAnalyticsData(): Bundle {
        val source = target as Bundle
        // Keys are removed from the copy while the source's key set is iterated, so the set being
        // looped over is never modified.
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    // Writes the message as a group: start tag (3), body, end tag (4).
    fun writeGroup(fieldNumber: Int, value: Any?, schema: MessageSchema) {
        val output = target as Output
        val message = value as ProtoMessage
        output.writeTag(fieldNumber, 3)
        schema.writeTo(message, output.writer)
        output.writeTag(fieldNumber, 4)
    }

    /**
     * Stores the bitmap together with its allocation size in bytes, as given by
     * PermissionChecker.allocationBytes.
     */
    override fun onBitmapCached(cacheKey: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        (target as BitmapReferenceCache).storeBitmap(cacheKey, bitmap, extras, PermissionChecker.allocationBytes(bitmap))
    }

    /**
     * Consumes the click only for the delete-all item while the list view exists, and posts a
     * DeleteAllNewsEvent. Every other case returns false, so other handlers can take the click.
     */
    override fun onMenuItemClick(menu: MenuModel, menuItem: MenuItem): Boolean {
        if ((target as NewsListScreen).listView != null) {
            val tag = NewsListTags.TAG
            if (menuItem.itemId == R.id.menuDeleteAllNews) {
                EventChannel.of(DeleteAllNewsEvent::class.java).post(DeleteAllNewsEvent())
                return true
            }
        }
        return false
    }

    override fun adDisplayed(appLovinAd: AppLovinAd?) {}

    /**
     * Tells the wrapped interstitial's listener first that the ad was hidden, then that it was
     * closed.
     */
    override fun adHidden(appLovinAd: AppLovinAd?) {
        val dVar = target as InterstitialAdWrapper
        dVar.listener.onAdHidden(dVar)
        dVar.listener.onAdClosed(dVar)
    }

    /**
     * Drops only the callbacks posted with this menu as token, which is the token scheduleDelayed
     * posts with.
     */
    override fun cancelPending(mcVar: MenuModel, menuItem: MenuItem) {
        (target as ReportConfigHolder).hoverHandler.removeCallbacksAndMessages(mcVar)
    }

    /**
     * A closing submenu is mapped to its root menu before the panel search. For a submenu, the
     * delegate is told that the panel closed with the root menu, and the panel is then closed with
     * true. For a root menu, the caller's allMenusAreClosing is passed through. If no panel
     * matches, nothing happens.
     */
    override fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean) {
        val delegate = target as AppCompatDelegateImpl
        val rootMenu = menu.rootMenu()
        val z2 = rootMenu !== menu
        var current = menu
        if (z2) {
            current = rootMenu
        }
        // A null mPanels counts as zero panels. The scan stops at the first panel whose menu is
        // the very same object.
        val panels = delegate.mPanels
        val panelSize = if (panels != null) panels.size else 0
        var panel: MenuPanelState? = null
        var i = 0
        while (true) {
            if (i < panelSize) {
                val candidate = panels!![i]
                if (candidate != null && candidate.menu === current) {
                    panel = candidate
                    break
                }
                i += 1
                continue
            }
            break
        }
        if (panel != null) {
            if (z2) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                delegate.closePanel(panel, true)
                return
            }
            delegate.closePanel(panel, allMenusAreClosing)
        }
    }

    /**
     * Kind 12 wraps its AdAnalyticsHelper in a FlowMapperHelper. Any other kind expects target to
     * be a MultiValueWrapper, as kind 16 holds, and wraps it in a ClickTracker2.
     */
    override fun build(oi4Var: ModelLoaderRegistry): ModelDataLoader {
        val v = target
        when (kind) {
            12 -> {
                return FlowMapperHelper(v as AdAnalyticsHelper, 1)
            }
            else -> return ClickTracker2(v as MultiValueWrapper)
        }
    }

    /**
     * Forwards collection to the wrapped flow with the collector wrapped in a MappingCollector.
     * The suspension marker is passed back unchanged so the caller suspends; completion is
     * reported as Unit.
     */
    override fun collect(flowCollector: ValueCollector<Any?>, dVar: Continuation2<Any?>): Any? {
        val source = target as FlowSource
        val result = source.collect(MappingCollector(flowCollector, 1), dVar)
        if (result === SuspendState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun onStateChanged(state: Int) {}

    /**
     * The window callback is told about the opened menu only for a root menu when an action bar is
     * present and the delegate is not destroyed. The result is true in every case.
     */
    override fun updateEvents(subMenu: MenuModel): Boolean {
        val dVar = target as AppCompatDelegateImpl
        if (subMenu === subMenu.rootMenu() && dVar.mHasActionBar) {
            val callback = dVar.mWindow.callback
            if (callback != null && !dVar.mDestroyed) {
                callback.onMenuOpened(108, subMenu)
            }
        }
        return true
    }

    override fun onStateSelected(hqVar: NewsItemState, i: Int, z: Boolean) {
        when (kind) {
            22 -> NewsStateHelper.markChanged(hqVar)
            else -> NewsStateHelper.markChanged(hqVar)
        }
    }

    override fun onSourceStateChanged(hqVar: NewsItemState, i: Int) {
        when (kind) {
            22 -> NewsStateHelper.markEntered(hqVar)
            else -> NewsStateHelper.markEntered(hqVar)
        }
    }

    /** A tapped row of the reactions list (CardClickListener kind 6; target is its page): a reaction not read yet is marked read. */
    fun getCommentFromList(item: NotiCommentItem, position: Int) {
        if (item.isRead) return
        val page = target as ReactionCategoryFragment
        page.lifecycleScope.launch { CommentReadMarker(page, item.data, position)(this) }
    }

    /**
     * Kind 22 only flags the NewsFeedState as dirty. Other kinds mark the item applied, then
     * enable the confirm button only when the region adapter's current state is complete, so the
     * button tracks every update.
     */
    override fun onStateUpdated(hqVar: NewsItemState, i: Int) {
        when (kind) {
            22 -> {
                (target as NewsFeedState).isDirty = true
            }
            else -> {
                NewsStateHelper.markApplied(hqVar)
                val activity = target as RegionAndLangSelectActivity
                val binding = activity.binding
                (binding.confirmButton as TextView).isEnabled = activity.regionAdapter.currentState().isComplete
            }
        }
    }

    override fun openNews(context: Context, news: News, from: String) {
        when (kind) {
            22 -> NewsStateHelper.openNews(context, news, from)
            else -> NewsStateHelper.openNews(context, news, from)
        }
    }

    /**
     * Replaces target with the breadcrumb sink that onEvent reads; a null sink makes onEvent
     * return early.
     */
    override fun attach(handler: BreadcrumbSink?) {
        this.target = handler
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    override fun lookupCache(cacheKey: MemoryCache.Key): CachedValue? = null

    /**
     * Returns null when the descriptor has no inner map yet or that map has no entry under
     * DescriptorKeys.key.
     */
    fun getCached(ep: SchemaDescriptor): Any? {
        val fromKey = DescriptorKeys.key
        val value = (target as ConcurrentHashMap<Any, Any>).get(ep) as Map<*, *>?
        return value?.get(fromKey)
    }

    /**
     * Gives null for a missing, empty or non-integer value. Example: "12" gives 12, while "1.5" is
     * logged and gives null.
     */
    fun getInt(param: String): Int? {
        val intString = getParam(param)
        return if (TextUtils.isEmpty(intString)) {
            null
        } else {
            try {
                Integer.parseInt(intString)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix(param) + "(" + intString + ") into an int"
                )
                null
            }
        }
    }

    /**
     * "1" or any casing of "true" gives true. A missing value gives false, because
     * parseBoolean(null) is false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getParam(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Turns the provider's callback API into a suspending call. A continuation is built over the
     * intercepted frame, and a cancel handler built on the CancellationSignal that the provider
     * also receives is registered on it. The provider's result or error then flows through the
     * bridge. With no provider, the bridge gets a configuration error at once.
     */
    fun clearCredentialState(yi: ClearRequest, j: ClearCredentialFrame): Any? {
        val continuation = Continuation3(1, ContinuationUtils.intercepted(j))
        continuation.initCancellation()
        val cancelPendingTasksListener = CancellationSignal()
        continuation.addCancelHandler(CancelSignalHandler(cancelPendingTasksListener, 0))
        val bp = TaskContinuationBridge(continuation)
        val autoValue = SimpleExecutor(1)
        val dp = CredentialProviderResolver.resolve(CredentialProviderResolver(target as BaseActivity, 0))
        if (dp == null) {
            bp.onError(CredentialClearException("androidx.credentials.TYPE_CLEAR_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION",
                    "clearCredentialStateAsync no provider dependencies found - please ensure the desired provider dependencies are added"))
        } else {
            dp.onClearCredential(yi, cancelPendingTasksListener, autoValue,
                object : androidx.credentials.CredentialManagerCallback<Void?, androidx.credentials.exceptions.ClearCredentialException> {
                    override fun onResult(result: Void?) = bp.onResult(result)
                    override fun onError(e: androidx.credentials.exceptions.ClearCredentialException) =
                        bp.onFailure(CredentialClearException(e.type, e.errorMessage))
                })
        }

        // getResult gives the suspension marker while the provider has not answered yet; otherwise
        // Unit is returned.
        val value: Any? = continuation.getResult()
        if (value === SuspendState.COROUTINE_SUSPENDED) {
            return value
        }
        return Unit
    }

    /**
     * Returns null when there is no cache dir, or when the subdirectory could neither be created
     * nor already exists as a directory. mkdirs returns false for an existing directory, which is
     * why the second check is there.
     */
    fun getDiskCache(): DiskLruCacheHelper? {
        val context = (target as TaskRunnerHolder).target as Context
        val cacheDir = context.cacheDir
        val temporaryDirectory =
            if (cacheDir == null) null else File(cacheDir, "image_manager_disk_cache")
        if (temporaryDirectory == null ||
            !temporaryDirectory.mkdirs() && (!temporaryDirectory.exists() || !temporaryDirectory.isDirectory)
        ) {
            return null
        }
        // One helper is shared under a class lock. The first call fixes its directory, and later
        // calls get the same instance.
        val helper = synchronized(DiskLruCacheHelper::class.java) {
            if (DiskLruCacheHelper.instance == null) {
                DiskLruCacheHelper.instance = DiskLruCacheHelper(temporaryDirectory)
            }
            DiskLruCacheHelper.instance
        }
        return helper
    }

    @Throws(IOException::class)
    fun fetchComposition(
        context: Context,
        url: String,
        inputStream: InputStream,
        contentType: String?,
        filename: String?
    ): CompositionResult {
        // JSON is assumed when no content type is given. ZIP is chosen by a zip content type or by
        // a URL path ending in ".lottie" before any query. Example: "anim.lottie?v=2" has the path
        // "anim.lottie", so ZIP is chosen.
        val texturesBuilder = target as TaskRunnerHolder
        val actualContentType = contentType ?: "application/json"

        val dataSource: DataSource2
        val result: CompositionResult
        if (!actualContentType.contains("application/zip") &&
            !actualContentType.contains("application/x-zip") &&
            !actualContentType.contains("application/x-zip-compressed") &&
            !url.split("?")[0].endsWith(".lottie")
        ) {
            DebugLog.trace()
            dataSource = DataSource2.JSON
            // With a filename, the stream is first written to a temporary cache file and parsed
            // from that file, with the url passed to the parser. Without one, the stream is parsed
            // directly and null is passed.
            if (filename != null) {
                val cachedFile = texturesBuilder.writeTempFile(url, inputStream, dataSource)
                result = CompositionFactory.fromJsonStream(FileInputStream(cachedFile.absolutePath), url)
            } else {
                result = CompositionFactory.fromJsonStream(inputStream, null)
            }
        } else {
            DebugLog.trace()
            dataSource = DataSource2.ZIP
            if (filename != null) {
                val cachedFile = texturesBuilder.writeTempFile(url, inputStream, dataSource)
                result = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(cachedFile)), url)
            } else {
                result = CompositionFactory.fromZipStream(context, ZipInputStream(inputStream), null)
            }
        }
        // Move the temporary cache file to its final name once parsing succeeded.
        if (filename != null && result.value != null) {
            // The temporary name is rebuilt from the url and data source, and stripping ".temp"
            // from the path gives the final name. A failed rename is only logged, so the parsed
            // result is returned either way.
            val tempName = TaskRunnerHolder.filenameForUrl(url, dataSource, true)
            val tempFile = File(texturesBuilder.cacheDirectory(), tempName)
            val finalPath = tempFile.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = tempFile.renameTo(finalFile)
            finalFile.toString()
            DebugLog.trace()
            if (!renamed) {
                DebugLog.warning("Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath + ".")
            }
        }
        return result
    }

    /**
     * Every pending hover callback is cleared first (null token), even when the menu is then not
     * found among the showing menus and nothing is scheduled. When it is found, a HoverRunnable
     * runs 200 ms later with this menu as token, so cancelPending can drop it. The runnable gets
     * the menu shown after this one, or null when this menu is last.
     */
    override fun scheduleDelayed(hVar: MenuModel, item: MenuEntry) {
        val hVarReference = target as ReportConfigHolder
        val handler = hVarReference.hoverHandler
        handler.removeCallbacksAndMessages(null)

        val uServices = hVarReference.showingMenus
        val size = uServices.size

        var targetIndex = 0
        while (true) {
            if (targetIndex >= size) {
                targetIndex = -1
                break
            }
            if (hVar === (uServices.get(targetIndex) as ShowingMenuInfo).menu) {
                break
            }
            targetIndex++
        }

        if (targetIndex == -1) {
            return
        }

        val nextIndex: Int = targetIndex + 1
        val next: ShowingMenuInfo? =
            if (nextIndex < uServices.size) uServices.get(nextIndex) as ShowingMenuInfo else null

        handler.postAtTime(
            HoverRunnable(1, this, next, item, hVar),
            hVar,
            SystemClock.uptimeMillis() + 200L
        )
    }

    override fun onMenuChanged(menu: MenuModel) {}

    override fun onAdLoaded() {
        // Records the loaded ad in the registry's loadedAds map under the slot's key.
        val call = target as AdLoadRequest
        val hashTag = (call.registry as AdRegistry).loadedAds
        val tag = (call.slot as AdSlot).key
        val imageBo = call.ad as LoadedAd
        hashTag.put(tag, imageBo)
    }

    /**
     * Does nothing until attach has set a sink. The event becomes a marked JSON string and is
     * submitted to the sink core's worker, along with the milliseconds elapsed since the core's
     * start time. Parameters that cannot be serialised are logged, and the event is dropped.
     */
    override fun onEvent(eventName: String, parameters: Bundle) {
        val pkg = (target as BreadcrumbSink?) ?: return
        try {
            val content = "\$A\$:" + toEventJson(parameters, eventName)
            val current = pkg.core
            val timeGap = System.currentTimeMillis() - current.startTime
            (current.workers.target as TaskExecutorService).submit(
                LogTask(current, timeGap, content, 0)
            )
        } catch (e: JSONException) {
            Log.w("FirebaseCrashlytics",
                "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }

    /**
     * Index 0 picks "12 hour" and index 1 picks "24 hour"; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun onUnitClick(index: Int) {
        val settings = (target as UnitSettingActivity).viewModel
        settings.setTimeFormat(arrayOf("12 hour", "24 hour")[index])
    }

    /**
     * Holds the controller's lock for the whole handling, so uncaught exceptions are handled one
     * at a time. The crash task is appended to the worker's task chain under the chain lock, so it
     * runs after every task queued earlier. This thread then blocks until the task finishes; a
     * timeout or other failure is only logged.
     */
    fun handleUncaughtException(requestBuilder: Requests, thread: Thread, ex: Throwable) {
        val ui = target as CrashReportController
        synchronized(ui) {
            Objects.toString(ex)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", 3)
            val startTime = System.currentTimeMillis()
            val taskService = ui.backgroundWorker.target as TaskExecutorService
            val handler = CrashHandlingTask(ui, startTime, ex, thread, requestBuilder)
            val reportTask = synchronized(taskService.lock) {
                val next = taskService.tail.continueWithTask(taskService.executor, TaskContinuation(handler, 20))
                taskService.tail = next
                next
            }
            try {
                TaskAwaiter.await(reportTask)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.", null
                )
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Asks the platform's credential manager for a credential matching [request]'s options (the
     * sign-in sheet); a cancelled or failed request throws its GetCredentialException.
     */
    @JvmName("getCredentialSuspending")
    suspend fun getCredential(context: Context, request: CredentialRequest): androidx.credentials.GetCredentialResponse =
        androidx.credentials.CredentialManager.create(context).getCredential(
            context,
            androidx.credentials.GetCredentialRequest(request.credentialOptions.map { it as androidx.credentials.CredentialOption })
        )

    /**
     * Clears the signed-in user's credential state with the platform's credential manager of the
     * context that the wrapper made from a context keeps in [target] (a TaskRunnerHolder).
     */
    @JvmName("clearCredentialStateSuspending")
    suspend fun clearCredentialState(request: androidx.credentials.ClearCredentialStateRequest) {
        androidx.credentials.CredentialManager.create((target as TaskRunnerHolder).target as Context).clearCredentialState(request)
    }

    companion object {
        @JvmStatic
        fun getCredential(context: Context, bCredentialRequest: CredentialRequest, value: GetCredentialFrame): Any? {
            val continuation = Continuation3(1, ContinuationUtils.intercepted(value))
            continuation.initCancellation()
            val cancelPendingTasksListener = CancellationSignal()
            continuation.addCancelHandler(CancelSignalHandler(cancelPendingTasksListener, 1))
            val diskFetcher = TaskRunnerHolder(continuation, 12)
            val autoValue = SimpleExecutor(1)
            val provider = CredentialProviderResolver.resolve(CredentialProviderResolver(context, 0))
            if (provider == null) {
                diskFetcher.onError(CredentialException("androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION",
                        "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added" as CharSequence))
            } else {
                provider.onGetCredential(context, bCredentialRequest, cancelPendingTasksListener, autoValue, diskFetcher)
            }

            val result: Any? = continuation.getResult()
            return result
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(parameters: Bundle, eventName: String): String {
            val json = JSONObject()
            val parameterJson = JSONObject()
            for (key in parameters.keySet()) {
                parameterJson.put(key, parameters.get(key))
            }
            json.put("name", eventName)
            json.put("parameters", parameterJson)
            return json.toString()
        }

        @JvmStatic
        fun stripNotificationPrefix(str: String): String {
            return if (str.startsWith("gcm.n.")) {
                str.substring(6)
            } else str
        }

        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): MultiValueWrapper {
            return MultiValueWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 1)
        }

        @JvmStatic
        fun isNotificationEvent(notification: Bundle): Boolean {
            return "1" == notification.getString("gcm.n.e") || "1" == notification.getString(
                "gcm.n.e".replace("gcm.n.", "gcm.notification.")
            )
        }

    }
}

/*
 * Routes many unrelated callback interfaces to the object held in target, casting it to whatever
 * type each callback expects. The kind number chooses the branch where one interface serves
 * several callers: 4 picks the asset-manager loader, 6 picks the channel list over the comment
 * screen, 16 makes the ad-load hooks pool the ad or do nothing, and 27 changes toString. Most
 * methods only cast target and forward, so an adapter must be built with the target that matches
 * the callback it is registered for, or the cast throws ClassCastException. onFile is the longest
 * path: it parses a tensor file, renames its entries, builds a ConfigHolder and then downloads or
 * reads one rule file per asset request.
 */
package app.core

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatEditText
import com.anythink.core.api.ATSDKInitListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.follow.ChannelsActivity
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.lanbelor.ads.avazusdk.base.Ad
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.base.AdListener
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.model.News
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.Arrays
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import app.core.AdUnitLoadListener as AdLoadListener

class CallbackAdapter : WebMessageListenerBoundaryInterface, OnPaidEventListener, LoaderFactory, AssetFetcherFactory,
    AdListener, AdLoadListener, FileCallback, SuccessContinuation<AppSettings, Void>, ResultMapper, InstanceFactory,
    ItemActionListener, ValueProvider, AdLoadedCallback, CancelCallback, EngagementCallback, UnitSelectionListener,
    NewsOpener, FailureCallback, ATSDKInitListener, SuccessCallback {
    /**
     * Selects the behaviour of the methods that branch on it; the no-arg constructor sets 10 and
     * the listener constructor sets 20, and both values reach only the default branches.
     */
    val kind: Int
    /**
     * Receiver that callbacks forward to; its required type depends on which callback runs, and
     * onFile reads it as an ArrayList of AssetRequest.
     */
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor() {
        kind = 10
        this.target = ArrayDeque<Any>()
    }

    /**
     * With kind 20, onLoadRequest, onLoadSuccess and onLoadFailure all forward to this listener.
     */
    constructor(loadListenerImpl: AdLoadListenerImpl) {
        kind = 20
        this.target = loadListenerImpl
    }

    private fun ignoreFailure(ad: AdUnit, error: LoadError) {}

    private fun ignoreAd(ad: AdUnit) {}

    // The file holds a little-endian JSON length, the JSON (name -> shape) and then
    // the float data of each name in sorted name order.
    @Suppress("UNCHECKED_CAST")
    override fun onFile(file: File) {
        val keyMapping = ConfigHolder.keyMapping
        var tensors: HashMap<String, FloatTensor>? = null
        // When AdEventTools is shielded, parsing is skipped and tensors stays null, so no model is
        // built and no request is served.
        if (!CrashShieldGuard.isShielded(AdEventTools::class.java)) {
            try {
                // The inner catch swallows ordinary exceptions, such as malformed JSON or a short
                // read, and leaves tensors null; the outer catch hands any other throwable to the
                // shield.
                try {
                    val stream: InputStream = FileInputStream(file)
                    // Reads the whole file into memory in one buffer sized by available().
                    val bytes = stream.use {
                        val available = stream.available()
                        val dataStream = DataInputStream(stream)
                        val bytes = ByteArray(available)
                        dataStream.readFully(bytes)
                        dataStream.close()
                        bytes
                    }
                    val available = bytes.size
                    // With fewer than 4 bytes there is no length header, so the file yields
                    // nothing.
                    if (available >= 4) {
                        val header = ByteBuffer.wrap(bytes, 0, 4)
                        header.order(ByteOrder.LITTLE_ENDIAN)
                        val jsonLength = header.int
                        // Offset of the first tensor is the 4 header bytes plus the JSON; a
                        // 20-byte JSON puts tensor data at byte 24.
                        var offset = jsonLength + 4
                        // A declared JSON length that runs past the end of the file leaves tensors
                        // null.
                        if (available >= offset) {
                            val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                            val names = json.names()
                            val count = names.length()
                            val keys = arrayOfNulls<String>(count)
                            for (index in 0 until count) {
                                keys[index] = names.getString(index)
                            }
                            // Offsets are assigned in sorted key order, so keys b and a are read
                            // as a, then b.
                            if (count > 1) {
                                Arrays.sort(keys)
                            }
                            val parsed = HashMap<String, FloatTensor>()
                            var complete = true
                            for (key in keys) {
                                if (key != null) {
                                    val shapeArray = json.getJSONArray(key)
                                    val dims = shapeArray.length()
                                    val shape = IntArray(dims)
                                    // Element count is the product of the dimensions; shape [2, 3]
                                    // gives 6 floats.
                                    var size = 1
                                    for (dim in 0 until dims) {
                                        shape[dim] = shapeArray.getInt(dim)
                                        size *= shape[dim]
                                    }
                                    // Each float takes 4 bytes, so shape [2, 3] uses 24 bytes and
                                    // the next tensor starts 24 bytes later.
                                    val byteCount = size * 4
                                    val end = offset + byteCount
                                    // One tensor running past the end marks the whole file
                                    // incomplete, which discards every tensor parsed so far.
                                    if (end > available) {
                                        complete = false
                                        break
                                    }
                                    val data = ByteBuffer.wrap(bytes, offset, byteCount)
                                    data.order(ByteOrder.LITTLE_ENDIAN)
                                    val tensor = FloatTensor(shape)
                                    // Copies exactly size floats, decoded little-endian, into the
                                    // tensor's backing array.
                                    data.asFloatBuffer().get(tensor.data, 0, size)
                                    parsed[key] = tensor
                                    offset = end
                                }
                            }
                            if (complete) {
                                tensors = parsed
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Throwable) {
                CrashShieldGuard.handleException(AdEventTools::class.java, e)
            }
        }
        // The second stage renames tensor keys through ConfigHolder.keyMapping; a key that is
        // absent from the map keeps its own name.
        var renamed: HashMap<String, FloatTensor>? = null
        val loaded = tensors
        if (loaded != null) {
            val result = HashMap<String, FloatTensor>()
            var keyMap: Map<String, String>?
            if (!CrashShieldGuard.isShielded(ConfigHolder::class.java)) {
                try {
                    keyMap = ConfigHolder.keyMapping
                } catch (e: Throwable) {
                    CrashShieldGuard.handleException(ConfigHolder::class.java, e)
                    keyMap = null
                }
            } else {
                keyMap = null
            }
            var complete = true
            for ((entryKey, value) in loaded) {
                var key = entryKey
                if (keyMap!!.containsKey(entryKey)) {
                    val mappedKey = keyMap[entryKey]
                    // A key mapped to null aborts renaming, so renamed stays null and no model is
                    // built.
                    if (mappedKey == null) {
                        complete = false
                        break
                    }
                    key = mappedKey
                }
                result[key] = value
            }
            if (complete) {
                renamed = result
            }
        }
        var model: ConfigHolder? = null
        if (renamed != null) {
            // A constructor exception leaves model null, which skips every asset request.
            model = try {
                ConfigHolder(renamed)
            } catch (e: Exception) {
                null
            }
        }
        if (model != null) {
            // The rule file name joins the use case and size, so use case foo with size 3 gives
            // foo_3_rule inside the ML model directory.
            for (request in target as ArrayList<AssetRequest>) {
                val fileName = "${request.useCase}_${request.size}_rule"
                val url = request.assetName
                // The callback carries both the request and the model, and it receives the rule
                // file either after a download or at once.
                val callback = MultiTypeHolder(10, request, model)
                val ruleFile = File(AdEventTools.getMlModelDir(), fileName)
                // A file is downloaded only when it is missing and a URL is known; an existing
                // file, or a missing one with no URL, goes straight to the callback.
                if (url != null && !ruleFile.exists()) {
                    DownloadTask(url, ruleFile, callback).execute()
                    continue
                }
                callback.onFile(ruleFile)
            }
        }
    }

    /**
     * The input is ignored; the target itself is returned.
     */
    override fun apply(input: Any?): Any? = target as androidx.activity.result.a?

    override fun build(registry: LoaderRegistry): Loader = when (this.kind) {
        // Kind 4 builds the loader over the AssetManager target and passes this adapter along;
        // every other kind wraps the Resources target around the registry's Uri to
        // ParcelFileDescriptor loader.
        4 -> AssetResourceLoader(0, this.target as AssetManager, this)
        else -> AssetResourceLoader(
            this.target as Resources,
            registry.build(Uri::class.java, ParcelFileDescriptor::class.java)
        )
    }

    /**
     * Creates an object with the no-arg Constructor held in target; instantiation and invocation
     * failures become RuntimeException, and an access failure becomes AssertionError.
     */
    override fun construct(): Any? {
        val constructor = this.target as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
            // The wrapper is unwrapped so that the exception thrown inside the constructor body
            // becomes the cause.
            throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * With kind 16 a loaded ad is added to the pool for type 3; any other kind forwards to the
     * wrapped listener.
     */
    override fun onLoadSuccess(ad: AdUnit) {
        when (this.kind) {
            16 -> {
                AdRegistry.instances
                this.target as AdSource
                AdPools.forType(3).add(ad as BaseAd)
            }
            else -> (this.target as AdLoadListenerImpl).onLoadSuccess(ad)
        }
    }

    /**
     * Kind 16 drops request notifications; other kinds need an AdLoadListenerImpl target.
     */
    override fun onLoadRequest(ad: AdUnit) {
        when (this.kind) {
            16 -> return
        }
        (this.target as AdLoadListenerImpl).onLoadRequest(ad)
    }

    override fun onItemExposed(state: ItemState, position: Int) {
        DelayHelper.onItemExposed(state)
    }

    /**
     * Builds a store from the context inside the target holder, using an empty default spec and a
     * file producer tied to that context.
     */
    override fun get(): Any? {
        val appContext = (this.target as ContextHolder).context as Context
        return StoreFactory.create(StoreSpec(DefaultValues.EMPTY), ContextFileProducer(appContext, 1))
    }

    /**
     * onPostMessage decodes array-buffer payloads only when the WebView reports support for that
     * feature.
     */
    override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /**
     * Kind 16 drops load failures, just as it drops requests.
     */
    override fun onLoadFailure(ad: AdUnit, error: LoadError) {
        when (this.kind) {
            16 -> return
        }
        (this.target as AdLoadListenerImpl).onLoadFailure(ad, error)
    }

    /**
     * Fails the short-video load, wrapping the message in a LoadError for the same ad.
     */
    fun onError(errMsg: String) {
        val ad: ShortVideoBase = this.target as ShortVideoAd
        ad.videoLoadListener.onFailed(ad, LoadError.create(ad, errMsg))
    }

    /**
     * Kind and target play no part here; every call builds a new fetcher for the given path.
     */
    override fun buildFetcher(assets: AssetManager, path: String): AssetFetcher {
        return AssetPathFetcher(assets, path, 0)
    }

    /**
     * Kind 6 serves the channel list; every other kind expects a CommentActivity target and reacts
     * only to comment items.
     */
    override fun onItemClick(state: ItemState, position: Int) {
        when (this.kind) {
            6 -> {
                val activity = this.target as ChannelsActivity
                if (state is ChannelTypeItem) {
                    val viewModel = activity.viewModel
                    // Runs a ChannelTypeJob in the view model's coroutine scope; the null and the
                    // 3 are handed to the launcher unchanged.
                    CoroutineLauncher.launch(
                        ViewModelScopes.scopeOf(viewModel),
                        null,
                        ChannelTypeJob(viewModel, state, null),
                        3
                    )
                } else if (state is ChannelItem) {
                    ChannelDetailActivity.Companion
                    // Opens the channel detail screen and tags the source as channels.
                    CommonUtils.openChannelDetail(activity, state.channel, "channels")
                }
            }
            else -> {
                val activity = this.target as CommentActivity
                if (state is CommentItem) {
                    // Position 3 only hides the keyboard and never selects a reply target.
                    if (position == 3) {
                        val commentInput = activity.binding.etComment as AppCompatEditText
                        ColorUtils.hideKeyboard(activity, commentInput)
                    } else {
                        // Position 0 replies to the top comment, and position n above 0 replies to
                        // reply n-1; position 2 picks the second reply, and a missing reply gives
                        // null.
                        val comment: NetworkComment? = if (position == 0) {
                            state.comment
                        } else {
                            state.comment.reply?.getOrNull(position - 1)
                        }
                        CommentActivity.Companion
                        activity.viewModel.replyTo = comment
                        // A null comment falls back to an empty name for the hint.
                        val userName = comment?.displayName ?: ""
                        val hintText = CommentActivity.toReplyHint(userName)
                        val hint = (activity.binding.etComment as AppCompatEditText).hint
                        // Typed text is cleared only when the hint changes, so a draft to the same
                        // person survives another tap.
                        if (hintText != hint?.toString()) {
                            (activity.binding.etComment as AppCompatEditText).setHint(hintText)
                            (activity.binding.etComment as AppCompatEditText).setText("")
                        }
                        val commentInput = activity.binding.etComment as AppCompatEditText
                        ColorUtils.showKeyboard(activity, commentInput)
                    }
                }
            }
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): AppSettings {
        // Version 3 picks the transform built with 16; any other version logs an error and falls
        // back to the one built with 9, and both receive the target as the first argument.
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = PushNotifier(9)
        } else {
            transform = PushNotifier(16)
        }
        return transform.buildSettings(this.target as PushNotifier, json)
    }

    override fun onAdClicked(ad: Ad?) {
        // Click, close, show and request callbacks forward to the AVZDispatchEvent target's
        // listeners, passing that wrapper instead of the SDK's own ad.
        val wrapper: BaseAd = this.target as AVZDispatchEvent
        wrapper.interactionListener.onClicked(wrapper)
    }

    override fun onAdClose(ad: Ad?) {
        val wrapper: BaseAd = this.target as AVZDispatchEvent
        wrapper.interactionListener.onClosed(wrapper)
    }

    override fun onAdLoadFailure(ad: Ad?, error: AdError) {
        // isLoadHandled lets only the first result, success or failure, reach the load listener;
        // any later result is dropped.
        if (!(this.target as AVZDispatchEvent).isLoadHandled) {
            (this.target as AVZDispatchEvent).isLoadHandled = true
            val wrapper: BaseAd = this.target as AVZDispatchEvent
            val listener = wrapper.loadListener
            val errorCode = error.errorCode
            val errorMessage = error.errorMessage
            listener.onFailed(wrapper, LoadError(wrapper, errorCode, errorMessage))
        }
    }

    override fun onAdLoadSuccess(ad: Ad?) {
        if (!(this.target as AVZDispatchEvent).isLoadHandled) {
            (this.target as AVZDispatchEvent).isLoadHandled = true
            val wrapper: BaseAd = this.target as AVZDispatchEvent
            wrapper.loadListener.onLoaded(wrapper)
        }
    }

    override fun onAdLoaded() {
        // first, second and third must be the cached ad, its key and the store; the ad is stored
        // under the key's id in the loaded map.
        val holder = this.target as ValueTriple
        (holder.third as AdCacheStore).loaded.put((holder.second as AdKey).id, holder.first as CachedAd)
    }

    override fun onAdRequest(ad: Ad?) {
        val wrapper: BaseAd = this.target as AVZDispatchEvent
        wrapper.loadListener.onRequested(wrapper)
    }

    override fun onAdShow(ad: Ad?) {
        val wrapper: BaseAd = this.target as AVZDispatchEvent
        wrapper.interactionListener.onShown(wrapper)
    }

    override fun onCancel() {
        (this.target as androidx.fragment.app.x_2).a()
    }

    override fun onFail(message: String?) {
        val reporter = this.target as SdkInitializer
        // A null message is reported as fail, always with code -1.
        val reason = message ?: "fail"
        val error = InitError(-1, reason)
        reporter.notifyInitFailed(error)
    }

    override fun onGreatestScrollPercentageIncreased(scrollPercentage: Int, extras: Bundle?) {
        // A RemoteException is logged and swallowed, so the event is lost but the caller
        // continues; the two other engagement callbacks behave the same way.
        try {
            (this.target as RemoteEngagementCallback).onGreatestScrollPercentageIncreased(scrollPercentage, extras)
        } catch (e: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    override fun onPaidEvent(value: AdValue) {
        // The ad's own revenue listener is notified before the shared reporter, and both receive
        // the same value.
        val holder = this.target as AdHolder
        val ad = holder.ad as PaidAd
        (ad.revenueListener as RevenueListener).onPaid(value, ad)
        RevenueReporter.report(value, holder.ad as PaidAd)
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val webMessage =
            CommonUtils.castToBoundary(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        // Each raw port is wrapped in a MessagePort whose boundary is the cast port, and the
        // original order is kept.
        val ports = webMessage.ports!!
        val messagePorts = arrayOfNulls<MessagePort>(ports.size)
        for (index in ports.indices) {
            val port = MessagePort(15, false)
            port.boundary = CommonUtils.castToBoundary(
                WebMessagePortBoundaryInterface::class.java,
                ports[index]
            ) as WebMessagePortBoundaryInterface
            messagePorts[index] = port
        }
        // When array buffers are supported, payload type 0 becomes a string and type 1 a byte
        // array, and any other type yields null and drops the message; without support the plain
        // data string is used.
        val received: ReceivedMessage?
        if (WebViewFeatureFlags.webMessageArrayBuffer.isSupportedByWebView()) {
            val payload = CommonUtils.castToBoundary(
                WebMessagePayloadBoundaryInterface::class.java,
                webMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            val type = payload.type
            received = if (type != 0) {
                if (type != 1) {
                    null
                } else {
                    val byteArray = payload.asArrayBuffer
                    ReceivedMessage(byteArray, messagePorts)
                }
            } else {
                ReceivedMessage(payload.asString, messagePorts)
            }
        } else {
            received = ReceivedMessage(webMessage.data, messagePorts)
        }
        if (received == null) {
            return
        }
        val proxy: IsomorphicObjectBoundaryInterface =
            CommonUtils.castToBoundary(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
        // Wraps the reply proxy through getOrCreatePeer before the message, origin and frame flag
        // go to the MessageListener target.
        val peer = proxy.getOrCreatePeer(PeerFactory(proxy, 1)) as ReplyProxy
        (this.target as MessageListener).onPostMessage(view, received, sourceOrigin, isMainFrame, peer)
    }

    override fun onSessionEnded(didUserInteract: Boolean, extras: Bundle?) {
        try {
            (this.target as RemoteEngagementCallback).onSessionEnded(didUserInteract, extras)
        } catch (e: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    override fun onSuccess() {
        (this.target as SdkInitializer).notifyInitSuccess()
    }

    override fun onVerticalScrollEvent(isDirectionUp: Boolean, extras: Bundle?) {
        try {
            (this.target as RemoteEngagementCallback).onVerticalScrollEvent(isDirectionUp, extras)
        } catch (e: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    /**
     * Kind 6 runs a ChannelStateJob only for a toggled channel item; every other kind delegates to
     * DelayHelper.
     */
    override fun onItemToggle(state: ItemState, position: Int, checked: Boolean) {
        when (this.kind) {
            6 -> {
                if (state is ChannelItem) {
                    val viewModel = (this.target as ChannelsActivity).viewModel
                    CoroutineLauncher.launch(
                        ViewModelScopes.scopeOf(viewModel),
                        null,
                        ChannelStateJob(viewModel, state, null),
                        3
                    )
                }
            }
            else -> {
                DelayHelper.onItemToggle(state)
            }
        }
    }

    override fun onUnitSelected(index: Int) {
        val unitManager: WeatherUnitManagerImpl = (this.target as UnitSettingActivity).viewModel
        // Index 0, 1 or 2 selects mps, kph or mph; any other index throws
        // ArrayIndexOutOfBoundsException, and a unit the manager does not list throws
        // IllegalArgumentException.
        val unit = arrayOf("mps", "kph", "mph")[index]
        if (!ArrayChecks.contains(unitManager.windSpeedUnits, unit)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupWindSpeedUnit")
        }
        // The unit goes into the map, then the shared prefs holder, and is then posted as a
        // SPEED_UNITS change.
        unitManager.unitMap.put("speed_unit", unit)
        val prefs = WeatherPrefsHolder.instance()
        prefs.speedUnit = unit
        unitManager.changes.post(EventPayloads.of(Pair("SPEED_UNITS", unit)))
    }

    override fun then(settings: AppSettings?): Task<Void> {
        val owner = this.target as SettingsTaskOwner
        // Null settings still complete the task successfully, so startup goes on without sending
        // cached reports.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val controller = owner.controller as CrashReportController
        val sameController = owner.controller as CrashReportController
        // The controller is marked started before sending, and unsentReportsHandled is completed
        // afterwards so that anything waiting on it can proceed.
        CrashReportController.markStarted(controller)
        sameController.reportManager.sendReports(null, sameController.backgroundWorker.executor as WorkExecutor)
        sameController.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    override fun toString(): String {
        // Only kind 27 appends the picker fragment; a null target prints as null.
        if (this.kind != 27) {
            return super.toString()
        }
        return super.toString() + "{fragment=" + (this.target as PickerFragment?) + "}"
    }

    override fun openNews(context: Context, news: News, from: String) {
        DelayHelper.openNews(context, news, from)
    }

    /**
     * The outcome of a banner's bid (kind 12, target the AdBannerController), handed on to the
     * main thread: a bid is checked and used, an error fails the banner with [error].
     */
    fun onBidResult(info: FacebookBidderInfo?, error: String?) {
        val controller = this.target as AdBannerController
        val task = if (info != null) {
            DispatchRunnable3(10, info, controller)
        } else {
            // A null error falls back to a fixed message; runnable 10 receives the bid and
            // runnable 9 receives the message.
            DispatchRunnable3(9, controller, error ?: "facebook bid failed.")
        }
        android.os.Handler(android.os.Looper.getMainLooper()).post(task)
    }
}

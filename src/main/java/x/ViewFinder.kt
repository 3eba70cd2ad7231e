@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import app.core.Analytics2
import app.core.AnalyticsTracker2
import app.core.ActiveMarker
import app.core.CancellableTask
import app.core.CompletedResume as CompletedContinuation
import app.core.Conditions
import app.core.ContextChecks
import app.core.ContextDescriptor
import app.core.CoroutineSymbols
import app.core.Coroutines
import app.core.DispatchedResumable
import app.core.DispatcherExecutor
import app.core.EmptyExtras
import app.core.Feature
import app.core.FeatureRegistry
import app.core.FileDownloadTask
import app.core.HandlesProvider
import app.core.HandlesViewModel
import app.core.HandlesViewModelInitializer
import app.core.HttpClientFactory
import app.core.HttpRequest
import app.core.HttpRequestException
import app.core.ModelFileCallback
import app.core.NativeAd
import app.core.Resumable
import app.core.Results
import app.core.StateChecks
import app.core.StateHandles
import app.core.ThreadContexts
import app.core.VersionInfo
import app.core.ViewModelExtras
import app.core.ViewModelKeys
import app.core.WrappedDescriptor
import app.core.handlesProvider
import app.core.restoredState
import app.core.ElementDescriptor
import app.core.elementAnnotations
import app.core.elementCount
import app.core.elementIndex
import app.core.elementName
import app.core.serialName
import kotlinx.serialization.encoding.Decoder as FormatDecoder
import kotlinx.serialization.encoding.Encoder as FormatEncoder
import kotlinx.serialization.json.Json as JsonFormat
import kotlinx.serialization.json.JsonDecoder as JsonFormatDecoder
import kotlinx.serialization.json.JsonEncoder as JsonFormatEncoder
import kotlinx.serialization.json.JsonNames as AlternativeNames
import kotlinx.serialization.json.internal.JsonDeserializationNamesKey
import kotlinx.serialization.json.schemaCache
import app.core.AnalyticsEvent
import app.core.CrashShield
import app.core.AdController
import app.core.AdLoader4
import app.core.AdResult
import app.core.AdUnit
import app.core.AppState
import app.core.BaseDispatcher
import app.core.ExecutorDispatcher
import app.core.ExecutorDispatcherBase
import app.core.InitializerEntry
import app.core.InitializerFactory
import app.core.JsonNameConflictException
import app.core.LazyViewModel
import app.core.EventParams
import app.core.ModelConfig
import app.core.ModelParser
import app.core.MissingElementException
import app.core.NewsNotifier
import app.core.PushHelper
import app.core.PushNotifier
import app.core.StateHandle
import app.core.WidgetHelper
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandleAttacher
import androidx.lifecycle.ViewModelProvider as ModelProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory as ExtrasOwner
import androidx.lifecycle.Lifecycle.State as LifecycleStage
import androidx.lifecycle.ViewModelStoreOwner as StoreOwner
import androidx.savedstate.SavedStateRegistryOwner as RegistryOwner
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement
import com.applovin.mediation.MaxAd
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzait
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.zzc
import java.io.File
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.reflect.KClass
import org.json.JSONException
import org.json.JSONObject

abstract class ViewFinder {
    abstract fun setStyleId(styleId: Int)
    abstract fun applyFontStyle(typeface: Typeface, forceRight: Boolean)

    companion object {
        @JvmField
        val fileStore: AnalyticsEvent = AnalyticsEvent()

        // Companion properties and init blocks run in source order, so AdResult is constructed
        // after fileStore and before lruCache; the new instance is discarded and only its
        // construction takes effect.
        init {
            AdResult()
        }

        @JvmField
        val lruCache: PushNotifier = PushNotifier(11)

        // Extras key under which createSavedStateHandle expects the SavedStateRegistryOwner; a
        // missing value there is an IllegalArgumentException.
        @JvmField
        val savedStateOwnerKey = PushHelper()

        // Extras key for the ViewModelStoreOwner whose HandlesViewModel caches created handles;
        // also required by createSavedStateHandle.
        @JvmField
        val viewModelStoreOwnerKey = NewsNotifier()

        // Extras key for the optional default-arguments Bundle; when absent, null goes to
        // StateHandles.create as the default args.
        @JvmField
        val defaultArgsKey = WidgetHelper(16)

        // Posts data as a UTF-8 JSON body to url and returns the client's response, or null when
        // execute throws an Exception. A HttpRequestException is logged as is, while any other
        // Exception is logged wrapped in a new HttpRequestException; both paths return null.
        @JvmStatic
        fun sendJsonRequest(type: Int, url: String, data: String): AdLoader4? {
            var r: AdLoader4? = null
            // A new client is made on every call, so type applies to this request alone.
            val httpClient = HttpClientFactory.create()
            httpClient.type = type
            val requestBytes = data.toByteArray(Charset.forName("UTF-8"))
            val request = HttpRequest(url)
            request.method = 2
            request.contentType = "application/json"
            request.body = requestBytes
            try {
                r = httpClient.execute(request)
            } catch (e: HttpRequestException) {
                Log.e("AndroidHttpClient", "Unable to send request and got a HttpRequestException: ", e)
            } catch (e: Exception) {
                Log.e("AndroidHttpClient", "Unable to send request and got a RuntimeException: ", HttpRequestException(e, null))
            }
            return r
        }

        // Logs first_region_continue with optional parameters: select, switch and is_default only
        // when both s and p are given, is_retrieve only when r is given. Example: s="us", p="de",
        // r=true adds select=us and switch="de,us", then passes is_default=false and is_retrieve=y
        // to EventParams.addPair; all three null logs the event with no parameters.
        @JvmStatic
        fun logFirstRegionContinue(s: String?, p: String?, r: Boolean?) {
            val parameters = ArrayList<Pair<String, String>>()
            if (s != null && p != null) {
                parameters.add(Pair("select", s))
                parameters.add(Pair("switch", "$p,$s"))
                EventParams.addPair("is_default", (s == p).toString(), parameters)
            }
            if (r != null) {
                EventParams.addPair("is_retrieve", if (r) "y" else "n", parameters)
            }
            Analytics2.analytics().logEvent("first_region_continue", *parameters.toTypedArray())
        }

        // Hands a finished CancellableTask's outcome to resumable: a failure made by
        // Results.createFailure when the task's state holds an exception, else its successful
        // result. With undispatched set, resumable must be a DispatchedResumable, or the cast
        // throws ClassCastException, and its delegate is resumed directly on the current thread
        // inside the delegate's thread context.
        @JvmStatic
        fun resume(task: CancellableTask, resumable: Resumable, undispatched: Boolean) {
            // The state is read once, so the exception check and the success read both work on the
            // same snapshot.
            val state = CancellableTask.stateUpdater.get(task)
            val exception = task.getExceptionalResult(state)
            val result: Any? = if (exception != null) {
                Results.createFailure(exception)
            } else {
                task.getSuccessfulResult(state)
            }
            if (undispatched) {
                val dispatched = resumable as DispatchedResumable
                val delegate = dispatched.delegate
                val countOrElement = dispatched.countOrElement
                val context = delegate.context
                // Installs the context's thread elements and keeps the previous values so they can
                // be put back after resuming.
                val oldValue = ThreadContexts.update(context, countOrElement)
                // When nothing was installed there is nothing to track, so no undispatched
                // completion is set up.
                val undispatchedCompletion = if (oldValue !== ThreadContexts.noElements) {
                    Coroutines.updateUndispatchedCompletion(delegate, context, oldValue)
                } else {
                    null
                }
                try {
                    dispatched.delegate.resumeWith(result)
                } finally {
                    // Restores the previous thread context unless an undispatched completion
                    // exists and declines to clear it; the finally block runs even when resumeWith
                    // throws.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        ThreadContexts.restore(context, oldValue)
                    }
                }
                return
            }
            resumable.resumeWith(result)
        }

        // Swaps the byte order of a 32-bit value.
        @JvmStatic
        fun reverseBytes(value: Int): Int {
            // Example: 0x11223344 becomes 0x44332211; the top byte is shifted with ushr, since shr
            // would copy its sign bit into the upper bits of the result.
            return ((value and 0xff) shl 24) or
                (((value and -0x1000000) ushr 24) or
                    ((value and 0xff0000) ushr 8) or
                    ((value and 0xff00) shl 8))
        }

        // The event goes to the shared Analytics2 instance, not through so; values are spread as
        // varargs.
        @JvmStatic
        fun logEvent(so: PushHelper, name: String, values: Array<out Pair<String, Any>>) {
            so.javaClass
            Analytics2.analytics().logEvent(name, *values)
        }

        /** Logs the event [name] with [values] through [tracker]. */
        @JvmStatic
        fun logEvent(tracker: AnalyticsTracker2, name: String, values: Array<out Pair<String, Any>>) {
            tracker.logEvent(name, values)
        }

        // Turns a Firebase AuthCredential into a zzait by testing its runtime class against each
        // supported credential type in a fixed order, so a subclass matches the first listed type
        // it extends. Each branch fills a different set of zzait's constructor slots, always with
        // a provider id string as the third argument and s as the seventh.
        @JvmStatic
        fun buildSignInResponse(credential: AuthCredential, s: String?): zzait {
            Preconditions.checkNotNull(credential)
            if (GoogleAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val credential = credential as GoogleAuthCredential
                Preconditions.checkNotNull(credential)
                return zzait(credential.n, credential.u, "google.com",
                    null, null, null, s, null, null)
            }
            if (FacebookAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val credential = credential as FacebookAuthCredential
                Preconditions.checkNotNull(credential)
                return zzait(null, credential.n, "facebook.com",
                    null, null, null, s, null, null)
            }
            if (TwitterAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val credential = credential as TwitterAuthCredential
                Preconditions.checkNotNull(credential)
                return zzait(null, credential.n, "twitter.com",
                    null, credential.u, null, s, null, null)
            }
            if (GithubAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val credential = credential as GithubAuthCredential
                Preconditions.checkNotNull(credential)
                return zzait(null, credential.n, "github.com",
                    null, null, null, s, null, null)
            }
            if (PlayGamesAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val credential = credential as PlayGamesAuthCredential
                Preconditions.checkNotNull(credential)
                return zzait(null, null, "playgames.google.com",
                    null, null, credential.n, s, null, null)
            }
            // Any credential that is neither one of the types above nor a zzc is rejected here
            // with IllegalArgumentException.
            if (!zzc::class.java.isAssignableFrom(credential.javaClass)) {
                throw IllegalArgumentException("Unsupported credential type.")
            }
            val credential2 = credential as zzc
            Preconditions.checkNotNull(credential2)
            // A zzc may carry a ready zzait in w; that one is returned as is, and only when w is
            // null is a new zzait built from the zzc's fields.
            val token = credential2.w
            return token ?: zzait(credential2.u, credential2.v, credential2.n,
                null, credential2.y, null, s, credential2.x, credential2.z)
        }

        // Compares byteCount bytes starting at aOffset in a and bOffset in b, returning false at
        // the first difference. Example: a=[1,2,3], b=[9,2,3], both offsets 1, count 2 gives true;
        // a byteCount of 0 or less returns true without reading.
        @JvmStatic
        fun byteRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        // A dispatcher that already owns an executor gives that executor; any other is wrapped in
        // a DispatcherExecutor, which asCoroutineDispatcher unwraps back to the same dispatcher.
        @JvmStatic
        fun asExecutor(o: BaseDispatcher): Executor {
            return (o as? ExecutorDispatcherBase)?.getExecutor() ?: DispatcherExecutor(o)
        }

        // Lets a serializer require the Json format: returns the same decoder cast to JsonDecoder,
        // or fails with IllegalStateException naming the decoder's actual class.
        @JvmStatic
        fun FormatDecoder.asJsonDecoder(): JsonFormatDecoder {
            return this as? JsonFormatDecoder
                ?: throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${this::class}"
                )
        }

        // Encoder counterpart of asJsonDecoder, with the same cast-or-throw rule.
        @JvmStatic
        fun FormatEncoder.asJsonEncoder(): JsonFormatEncoder {
            return this as? JsonFormatEncoder
                ?: throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${this::class}"
                )
        }

        /** [decoder] as a JSON decoder, called as a plain function (same check as the extension). */
        @JvmStatic
        @JvmName("asJsonDecoderOf")
        fun asJsonDecoder(decoder: FormatDecoder): JsonFormatDecoder = decoder.asJsonDecoder()

        /** [encoder] as a JSON encoder, called as a plain function (same check as the extension). */
        @JvmStatic
        @JvmName("asJsonEncoderOf")
        fun asJsonEncoder(encoder: FormatEncoder): JsonFormatEncoder = encoder.asJsonEncoder()

        // Binds each element of args to statement in order, the first at index 1. Example: ["a",
        // null, 5, true] binds string "a" at 1, null at 2, long 5 at 3 and long 1 at 4. A null
        // args binds nothing; an element of another type throws IllegalArgumentException, leaving
        // earlier bindings in place.
        @JvmStatic
        fun bindArgs(statement: SqlStatement, args: Array<out Any?>?) {
            if (args != null) {
                val length = args.size
                var i = 0
                while (i < length) {
                    val arg = args[i]
                    // Statement indices start at 1.
                    i++
                    when (arg) {
                        // Float is widened to double and Int, Short and Byte to long, since the
                        // statement binds only long, double, string, blob and null; Boolean is
                        // stored as 1 or 0.
                        null -> statement.bindNull(i)
                        is ByteArray -> statement.bindBlob(i, arg)
                        is Float -> statement.bindDouble(i, arg.toDouble())
                        is Double -> statement.bindDouble(i, arg)
                        is Long -> statement.bindLong(i, arg)
                        is Int -> statement.bindLong(i, arg.toLong())
                        is Short -> statement.bindLong(i, arg.toLong())
                        is Byte -> statement.bindLong(i, arg.toLong())
                        is String -> statement.bindString(i, arg)
                        is Boolean -> statement.bindLong(i, if (arg) 1L else 0L)
                        else -> throw IllegalArgumentException(
                            "Cannot bind $arg at index $i Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                        )
                    }
                }
            }
        }

        // Builds a ModelConfig, or returns null for a null object or when use_case, asset_uri,
        // version_id or thresholds is missing, as those are read with throwing getters. rules_uri
        // is optional and null when absent.
        @JvmStatic
        fun parseModelConfig(config: JSONObject?): ModelConfig? {
            if (config == null) {
                return null
            }
            return try {
                val useCase = config.getString("use_case")
                val assetUri = config.getString("asset_uri")
                val rulesUri = config.optString("rules_uri", null)
                val versionId = config.getInt("version_id")
                val parser = ModelParser.instance
                val thresholdsArray = config.getJSONArray("thresholds")
                // Thresholds are parsed only while CrashShield has flagged neither the ModelParser
                // class nor the parser instance; a flagged one gives null thresholds, but the
                // config is still returned.
                val thresholds: FloatArray? = if (!CrashShield.isObjectCrashing(ModelParser::class.java)) {
                    try {
                        if (!CrashShield.isObjectCrashing(parser) && thresholdsArray != null) {
                            try {
                                // Each entry is read as a string and parsed to float. Example:
                                // ["0.5","0.8"] gives [0.5f, 0.8f]. An entry such as "x" throws
                                // NumberFormatException, which is not a JSONException, so it
                                // leaves the loop for the Throwable catch below, which reports it
                                // to CrashShield and makes the thresholds null.
                                val values = FloatArray(thresholdsArray.length())
                                for (index in 0 until thresholdsArray.length()) {
                                    try {
                                        values[index] = thresholdsArray.getString(index).toFloat()
                                    } catch (e: JSONException) {
                                        // An unreadable entry stays 0.
                                    }
                                }
                                values
                            } catch (th: Throwable) {
                                // Failures are reported against the object that failed: the parser
                                // here, the ModelParser class in the outer catch.
                                CrashShield.handleThrowable(parser, th)
                                null
                            }
                        } else {
                            null
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(ModelParser::class.java, th)
                        null
                    }
                } else {
                    null
                }
                ModelConfig(useCase, assetUri, rulesUri, versionId, thresholds)
            } catch (e: Exception) {
                null
            }
        }

        // Maps every name in an element's single JsonNames annotation to that element's index.
        // Example: element 0 naming a and b and element 2 naming c gives {a=0, b=0, c=2}. An
        // element with no such annotation, or with more than one, adds nothing, since singleOrNull
        // yields null.
        @JvmStatic
        fun ElementDescriptor.buildAlternativeNamesMap(): Map<String, Int> {
            val count = elementCount()
            var map: MutableMap<String, Int>? = null
            for (i in 0 until count) {
                val alternativeNames = elementAnnotations(i)
                    .filterIsInstance<AlternativeNames>()
                    .singleOrNull()
                    ?.names
                if (alternativeNames != null) {
                    for (name in alternativeNames) {
                        var current = map
                        // The map is created only when the first name is found, so a descriptor
                        // with no alternative names returns emptyMap() without allocating.
                        if (current == null) {
                            current = ConcurrentHashMap(elementCount())
                            map = current
                        }
                        // A name that is already mapped, whether by another element or repeated
                        // within the same one, throws JsonNameConflictException naming both
                        // properties.
                        if (current.containsKey(name)) {
                            throw JsonNameConflictException(
                                "The suggested name '$name' for property ${elementName(i)}" +
                                    " is already one of the names for property ${elementName(current.getValue(name))}" +
                                    " in $this"
                            )
                        }
                        current[name] = i
                    }
                }
            }
            return map ?: emptyMap()
        }

        // Checks only the first count entries. Example: count 2 with [x, null, null] throws
        // NullPointerException("at index 1"); entries from index count on are not checked.
        @JvmStatic
        fun checkElementsNotNull(count: Int, array: Array<out Any?>) {
            for (i in 0 until count) {
                if (array[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        // Resolves to the two-argument member below, so a null throws NullPointerException with
        // this fixed message.
        @JvmStatic
        fun checkNotNull(o: Any?) {
            checkNotNull(o, "Argument must not be null")
        }

        // The message may be null, which gives a NullPointerException with no detail.
        @JvmStatic
        fun checkNotNull(o: Any?, message: String?) {
            if (o == null) {
                throw NullPointerException(message)
            }
        }

        // Rejects a range that does not fit in size. Infix or binds tighter than <, so (offset or
        // byteCount) < 0 holds when either value is negative, because a set sign bit in either
        // makes the result negative. The last test subtracts rather than adds, so offset +
        // byteCount cannot overflow Long. Example: size 10, offset 4, byteCount 7 fails because 10
        // - 4 = 6 < 7; byteCount 6 passes.
        @JvmStatic
        inline fun checkOffsetAndCount(
            size: Long,
            offset: Long,
            byteCount: Long
        ) {
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        // Makes or reuses the saved-state handle for the view model key in these extras. The
        // registry owner, the store owner and the key must be present, and enableSavedStateHandles
        // must already have run on the owner, else IllegalStateException. A handle already cached
        // under the key is returned before any restore, so restored data is taken at most once per
        // key.
        @JvmStatic
        fun ViewModelExtras.createSavedStateHandle(): StateHandle {
            val registryOwner = get(savedStateOwnerKey) as RegistryOwner?
                ?: throw IllegalArgumentException("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`")
            val storeOwner = get(viewModelStoreOwnerKey) as StoreOwner?
                ?: throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`")
            val defaultArgs = get(defaultArgsKey) as Bundle?
            val key = get(ViewModelKeys.viewModelKey) as String?
                ?: throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_KEY`")
            val provider = registryOwner.savedStateRegistry.handlesProvider() as? HandlesProvider
                ?: throw IllegalStateException("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call")
            val viewModel = storeOwner.getHandlesViewModel()
            val existing = viewModel.handles[key] as StateHandle?
            if (existing != null) {
                return existing
            }
            // The restored bundle for the key is read and then removed, and the provider drops its
            // restored state once it is empty, so a later creation for the same key gets no
            // restored bundle.
            provider.performRestore()
            val restored = provider.restoredState?.getBundle(key)
            provider.restoredState?.remove(key)
            if (provider.restoredState?.isEmpty() == true) {
                provider.restoredState = null
            }
            val handle = StateHandles.create(restored, defaultArgs)
            viewModel.handles[key] = handle
            return handle
        }

        // Falls back to the fragment's default ViewModel factory when factoryProducer is null. The
        // LazyViewModel constructor takes the factory before the extras, in a different order from
        // this signature.
        @JvmStatic
        fun <VM : ViewModel> Fragment.createViewModelLazy(
            viewModelClass: KClass<VM>,
            storeProducer: () -> Any?,
            extrasProducer: () -> Any?,
            factoryProducer: (() -> Any?)?
        ): LazyViewModel<VM> {
            return LazyViewModel(viewModelClass, storeProducer, factoryProducer ?: { defaultViewModelProviderFactory }, extrasProducer)
        }

        /** createViewModelLazy with the fragment as the first argument, as the screens call it. */
        @JvmStatic
        @JvmName("createViewModelLazyFor")
        fun <VM : ViewModel> createViewModelLazy(
            fragment: Fragment,
            viewModelClass: KClass<VM>,
            storeProducer: () -> Any?,
            extrasProducer: () -> Any?,
            factoryProducer: (() -> Any?)?
        ): LazyViewModel<VM> = fragment.createViewModelLazy(viewModelClass, storeProducer, extrasProducer, factoryProducer)

        // Must run while the owner is INITIALIZED or CREATED, or require throws
        // IllegalArgumentException. It is a no-op when the registry already has a handles
        // provider, so at most one is registered. The owner must also be a ViewModelStoreOwner, or
        // the cast fails.
        @JvmStatic
        fun RegistryOwner.enableSavedStateHandles() {
            val state = lifecycle.currentState
            require(state == LifecycleStage.INITIALIZED || state == LifecycleStage.CREATED)
            if (savedStateRegistry.handlesProvider() == null) {
                val provider = HandlesProvider(savedStateRegistry, this as StoreOwner)
                savedStateRegistry.registerSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", provider)
                lifecycle.addObserver(SavedStateHandleAttacher(provider))
            }
        }

        // Deletes older files of master's use case from the model directory, then downloads the
        // asset into useCase_versionId unless that file already exists. The ModelFileCallback over
        // slaves gets the file either after the download or at once, including when assetUri is
        // null, whether or not the file exists.
        @JvmStatic
        fun downloadModel(master: ModelConfig, slaves: ArrayList<*>) {
            val useCase = master.useCase
            val versionId = master.versionId
            val directory = AnalyticsEvent.modelDirectory()
            if (directory != null) {
                val files = directory.listFiles()
                if (files != null && files.size != 0) {
                    val currentPrefix = "${useCase}_$versionId"
                    // Drops files of older versions of this use case.
                    for (f in files) {
                        val name = f.name
                        // Example: for use case u at version 3, "u_2" is deleted and "u_3" is
                        // kept; the comparison is case-sensitive.
                        if (name.startsWith(useCase, false) && !name.startsWith(currentPrefix, false)) {
                            f.delete()
                        }
                    }
                }
            }
            val fileName = "${master.useCase}_$versionId"
            val assetUri = master.assetUri
            val onDownloaded = ModelFileCallback(slaves, 18)
            val file = File(AnalyticsEvent.modelDirectory(), fileName)
            if (assetUri != null && !file.exists()) {
                FileDownloadTask(assetUri, file, onDownloaded).execute()
                return
            }
            onDownloaded.onFileReady(file)
        }

        // Searches the subtrees of view's direct children in child order and returns the first
        // view with id. The view itself is never matched, and a non-ViewGroup or a miss gives
        // null.
        @JvmStatic
        fun findViewInChildren(id: Int, view: View?): View? {
            if (view !is ViewGroup) return null
            for (i in 0 until view.childCount) {
                val found = view.getChildAt(i).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        // The callers name the same lookup in these other forms.
        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? = findViewInChildren(id, view)

        @JvmStatic
        fun findChildView(id: Int, view: View?): View? = findViewInChildren(id, view)

        @JvmStatic
        fun findChild(id: Int, view: View?): View? = findViewInChildren(id, view)

        @JvmStatic
        fun findById(id: Int, view: View?): View? = findViewInChildren(id, view)

        @JvmStatic
        fun find(id: Int, view: View?): View? = findViewInChildren(id, view)

        // Same request and the same null-on-failure result as sendJsonRequest.
        @JvmStatic
        fun postJson(type: Int, url: String, data: String): AdLoader4? = sendJsonRequest(type, url, data)

        @JvmStatic
        fun logFirstRegion(s: String?, p: String?, r: Boolean?) = logFirstRegionContinue(s, p, r)

        // Same checks as shouldShowPrompt, including its limit of three prompts.
        @JvmStatic
        fun shouldShowAdPrompt(context: Context): Boolean = shouldShowPrompt(context)

        @JvmStatic
        fun requireNonNullWithMessage(o: Any?, message: String?) = checkNotNull(o, message)

        // Unwraps a DispatcherExecutor made by asExecutor back to its dispatcher, so a round trip
        // returns the original; any other executor is wrapped in a new ExecutorDispatcher.
        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): BaseDispatcher {
            val dispatcherExecutor = executor as? DispatcherExecutor
            return dispatcherExecutor?.dispatcher ?: ExecutorDispatcher(executor)
        }

        // Follows WrappedDescriptor layers through original until a ContextDescriptor yields its
        // kClass; any other descriptor yields null.
        @JvmStatic
        fun ElementDescriptor.capturedKClass(): KClass<*>? {
            return when (this) {
                is ContextDescriptor -> kClass
                is WrappedDescriptor -> original.capturedKClass()
                else -> null
            }
        }

        // -3 marks a name the descriptor does not know.
        @JvmStatic
        fun ElementDescriptor.getJsonNameIndex(json: JsonFormat, name: String): Int {
            // Alternative names are consulted only when the primary name is unknown and the Json
            // configuration enables them. Their map is built once per descriptor and kept in the
            // Json's schema cache. Example: a name declared only through JsonNames on element 0
            // returns 0; a name in neither place returns -3.
            val index = elementIndex(name)
            if (index != -3 || !json.configuration.useAlternativeNames) {
                return index
            }
            val alternativeNames = json.schemaCache.getOrPut(this, JsonDeserializationNamesKey) { buildAlternativeNamesMap() } as Map<*, *>
            return alternativeNames[name] as Int? ?: -3
        }

        // Like getJsonNameIndex, but an unknown name throws MissingElementException with suffix
        // appended to the message.
        @JvmStatic
        fun ElementDescriptor.getJsonNameIndexOrThrow(json: JsonFormat, name: String, suffix: String): Int {
            val index = getJsonNameIndex(json, name)
            if (index == -3) {
                throw MissingElementException("${serialName()} does not contain element with name '$name'$suffix")
            }
            return index
        }

        // Returns a CancellableTask for resumable, reusing one cached on a DispatchedResumable
        // when it can. A plain Resumable always gets a new task built with 1; a dispatched one
        // gets its cached task reset, or else a new task built with 2.
        @JvmStatic
        fun getOrCreateCancellableTask(resumable: Resumable): CancellableTask {
            if (resumable !is DispatchedResumable) {
                return CancellableTask(1, resumable)
            }
            val claimed = CoroutineSymbols.reusableClaimed
            val updater = DispatchedResumable.reusableUpdater
            var reused: CancellableTask? = null
            // Spins on the reusable slot. An empty slot is marked claimed and a new task follows.
            // A cached task is taken by swapping it for claimed with compareAndSet, retried while
            // the slot still holds it and reread once it changes. A slot that is already claimed
            // or holds a Throwable is reread; anything else is an inconsistent state.
            loop@ while (true) {
                val state = updater.get(resumable)
                if (state == null) {
                    updater.set(resumable, claimed)
                    break
                }
                if (state is CancellableTask) {
                    do {
                        if (updater.compareAndSet(resumable, state, claimed)) {
                            reused = state
                            break@loop
                        }
                    } while (updater.get(resumable) === state)
                    continue
                }
                if (state !== claimed && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            val task = reused
            if (task != null) {
                val stateUpdater = CancellableTask.stateUpdater
                val state = stateUpdater.get(task)
                // A cached task whose state is a completed continuation with an idempotentResume
                // is not reused: it is detached and a new task is made. Otherwise its decision and
                // state are reset to an active start before it is returned.
                val result = if (state is CompletedContinuation && state.idempotentResume != null) {
                    task.detachChild()
                    null
                } else {
                    CancellableTask.decisionUpdater.set(task, 536870911)
                    stateUpdater.set(task, ActiveMarker.instance)
                    task
                }
                if (result != null) {
                    return result
                }
            }
            return CancellableTask(2, resumable)
        }

        // Returns the HandlesViewModel kept in this owner's ViewModelStore under a fixed key,
        // creating it through a single-initializer factory on first access, so callers with the
        // same store get the same instance. Extras come from the owner when it provides default
        // creation extras, else empty ones.
        @JvmStatic
        fun StoreOwner.getHandlesViewModel(): HandlesViewModel {
            val initializers = ArrayList<InitializerEntry>()
            val initializer = HandlesViewModelInitializer.instance
            val modelClass = HandlesViewModel::class
            initializers.add(InitializerEntry(modelClass.java, initializer))
            val factory = InitializerFactory(*initializers.toTypedArray())
            val store = viewModelStore
            val extras = if (this is ExtrasOwner) defaultViewModelCreationExtras else EmptyExtras.instance
            return ModelProvider(store, factory, extras)
                .get("androidx.lifecycle.internal.SavedStateHandlesVM", HandlesViewModel::class.java) as HandlesViewModel
        }

        // Returns true when any Feature with exactly this name is supported by the platform or by
        // the provider. Several entries may share a name, so all are collected first; a name that
        // matches none throws RuntimeException rather than returning false.
        @JvmStatic
        fun isFeatureSupported(feature: String): Boolean {
            // Loads the feature registry before the lookup.
            FeatureRegistry.instance
            val matching = HashSet<Feature>()
            for (flag in Collections.unmodifiableSet(Feature.all)) {
                val candidate = flag as Feature
                if (candidate.name == feature) {
                    matching.add(candidate)
                }
            }
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }
            for (candidate in matching) {
                if (candidate.isSupportedByPlatform() || candidate.isSupportedByProvider()) {
                    return true
                }
            }
            return false
        }

        // Returns true only when the app state, eligibility and context checks pass, the last
        // prompt was for a different app version, and fewer than three prompts have been counted.
        // Example: promptCount 2 with a new version gives true; 3 gives false.
        @JvmStatic
        fun shouldShowPrompt(context: Context): Boolean {
            val application = Analytics2.application()
            if (StateChecks.matches(AppState(application).state) && Conditions.isEligible() &&
                !ContextChecks.isExcluded(context)
            ) {
                val prefs = Analytics2.preferences()
                if (prefs.lastPromptVersion != VersionInfo.currentVersion()) {
                    val prefs1 = Analytics2.preferences()
                    if (prefs1.promptCount < 3) {
                        return true
                    }
                }
            }
            return false
        }

        // Records eCPM as revenue times 1000 on both the ad and its controller, or -1.0 when maxAd
        // is null. Example: revenue 0.0025 gives 2.5. A NativeAd's reporter is then given the
        // placement id, and listeners are called over a copy of the list, so a listener may add or
        // remove listeners while it runs.
        @JvmStatic
        fun setAdRevenue(ad: AdUnit, ownerAdController: AdController, maxAd: MaxAd?) {
            val ecpm = if (maxAd != null) maxAd.revenue * 1000 else -1.0
            ad.ecpm = ecpm
            ownerAdController.ecpm = ecpm
            (ad as? NativeAd)?.getReporter()?.report(ownerAdController.placement.id, null, null)
            for (listener in ArrayList(ownerAdController.listeners)) {
                listener?.onChanged(ownerAdController)
            }
        }

        /** An error line under [tag], with the failure's stack. */
        @JvmStatic
        fun log(tag: String?, message: String?, t: Throwable?) = app.core.LogUtils.logError(tag, message, t)
    }
}

/** The eCPM an ad was paid at: reading gives its eCPM, setting records it as the ad's revenue ([ViewFinder.setAdRevenue]). */
private var AdUnit.ecpm: Double
    get() = ecpm()
    set(value) {
        // Setting writes the value into revenue, while reading goes through ecpm().
        revenue = value
    }

/** The eCPM the owner controller's ad was paid at, as [ecpm] for an ad. */
private var AdController.ecpm: Double
    get() = ecpm()
    set(value) {
        // Same split as for an ad: the setter writes revenue and the getter reads ecpm().
        revenue = value
    }

/** The placement the owner controller loads for: its config, whose id is its placement id. */
private val AdController.placement: app.core.AdConfig
    get() = config

/**
 * Null when the config has no placement id; setAdRevenue passes it to the reporter as is.
 */
private val app.core.AdConfig.id: String?
    get() = placementId

/**
 * Keyed weakly by controller, so an entry and its list are dropped once the controller is no
 * longer strongly reachable. Lookups synchronize on the map, and each returned list is shared by
 * every caller for that controller.
 */
private val revenueObservers = java.util.WeakHashMap<AdController, ArrayList<androidx.lifecycle.Observer<AdController>?>>()

/** The observers told when the controller's revenue changes; made on first use and kept while it lives. */
private val AdController.listeners: ArrayList<androidx.lifecycle.Observer<AdController>?>
    get() = synchronized(revenueObservers) { revenueObservers.getOrPut(this) { ArrayList() } }

/*
 * Gathers many small, unrelated jobs into one class that holds two untyped slots, primary and
 * secondary. What the slots mean depends on which constructor built the instance. Examples are a
 * bitmap cache with an LRU store and a weak fallback, a per-class serializer cache, a flow that
 * filters or transforms another flow, an HTTP callback that forwards to a holder, and a crash
 * reporter for analytics. Each method casts the slots to the types it needs, so calling a method
 * on an instance built by a different constructor throws a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.core

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import cn.thinkingdata.analytics.TDPresetProperties
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import coil.memory.MemoryCache
import app.core.BitmapCacheEntry as CacheEntry
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.model.News
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class DispatchTask : BitmapCacheStore, Flow<Any?>, SerializerCache, Callback, ComponentProvider, ScreenTrackable {
    /**
     * kind changes behaviour only in the single-int constructor, collect and toString; every other
     * method depends on the runtime types of the slots.
     */
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Both slots stay null, and the flag is ignored.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The flag is ignored, and the slots are assigned in the opposite order to their place in the
     * argument list.
     */
    constructor(secondary: Any?, flag: Boolean, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 8 gets two back-press callback objects, and every other kind gets an empty
        // insertion-ordered set and map, which is the pair that dumpWebViewHtml reads.
        when (kind) {
            8 -> {
                primary = BackPressedCallbacks.create(null)
                secondary = BackPressedCallbacks.create(null)
            }
            else -> {
                primary = LinkedHashSet<Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    constructor(database: NewsDatabase) {
        kind = 0
        primary = database
        secondary = TaskWrapper(database, 19)
    }

    constructor(maxSize: Int, weakCache: WeakBitmapCache) {
        kind = 11
        primary = weakCache
        // The LRU cache is also given this instance; put sends any bitmap larger than the LRU's
        // maxSize to the weak cache in primary.
        secondary = BitmapLruCache(maxSize, this)
    }

    constructor(compute: Function2<*, *, *>) {
        kind = 3
        primary = compute
        secondary = ClassValueCache()
    }

    constructor(function: Function2<*, *, *>, flow: Flow<Any?>) {
        kind = 6
        primary = flow
        // The function must be a SuspendLambda or this cast throws; collect later hands it to
        // PredicateCollector.
        secondary = function as SuspendLambda
    }

    /**
     * Copies two parallel lists into an int array and a float array sized by the first list, so
     * list must hold only Int values and list1 at least as many Float values, or a cast or index
     * throws.
     */
    constructor(list: ArrayList<*>, list1: ArrayList<*>) {
        kind = 7
        primary = IntArray(list.size)
        secondary = FloatArray(list.size)
        for (i in 0 until list.size) {
            (primary as IntArray)[i] = list.get(i) as Int
            (secondary as FloatArray)[i] = list1.get(i) as Float
        }
    }

    /**
     * Same layout as the list constructor, with the floats spread evenly from 0 to 1 across the
     * given ints: two ints get 0 and 1, and three ints get 0, 0.5 and 1.
     */
    constructor(i: Int, i1: Int) {
        kind = 7
        primary = intArrayOf(i, i1)
        secondary = floatArrayOf(0.0f, 1.0f)
    }

    constructor(i: Int, i1: Int, i2: Int) {
        kind = 7
        primary = intArrayOf(i, i1, i2)
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    override fun put(key: MemoryCache.Key, bitmap: Bitmap, map: Map<String?, Any?>?) {
        // The entry's size is the bitmap's allocation size, and only entries no larger than the
        // LRU's maxSize are stored there.
        val size: Int = BitmapSizes.allocationSize(bitmap)
        val cache = secondary as BitmapLruCache
        if (size <= cache.maxSize()) {
            cache.put(key, CacheEntry(bitmap, map, size))
        } else {
            // Removing the key first means getEntry, which reads only the LRU, cannot return an
            // older bitmap once the new one has gone to the weak cache.
            cache.remove(key)
            (primary as WeakBitmapCache).n(key, bitmap, map, size)
        }
    }

    fun createMarkerFile() {
        // primary holds the marker file name, and secondary holds the store whose directory
        // receives the file.
        val markerName = primary as String
        try {
            val store = secondary as MarkerFileStore
            // If the marker already exists, createNewFile just returns false; only an IOException
            // is logged, and then it is swallowed.
            File(store.directory as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + markerName, e)
        }
    }

    override fun getOrPutSerializer(key: ClassKey, types: ArrayList<*>): Result<TypeSerializer?> {
        // Finds the per-class entry through the class value cache and stores one Result per types
        // list. The first call for a list runs the compute function in primary, and later calls
        // return that stored Result, even when it holds a failure.
        val serializers = ((secondary as ClassValueCache).get(AppUtils4.IntCompanionObject(key)) as SerializerCacheEntry).serializers
        return serializers.getOrPut(types) {
            runCatching { (primary as Function2<Any?, Any?, Any?>).invoke(key, types) as TypeSerializer? }
        } as Result<TypeSerializer?>
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kind 6 passes primary's values through PredicateCollector with a new boolean flag
            // for each collection, so every collector starts fresh. Other kinds wrap primary and
            // secondary as a source and its transform.
            6 -> {
                val ref = Ref.BooleanRef()
                (primary as Flow<Any?>).collect(PredicateCollector(ref, collector, secondary as Function2<*, *, *>))
            }
            else -> {
                (primary as SourceFlow).collect(TransformingCollector(collector, secondary as FlowTransform))
            }
        }
    }

    override fun trimMemory(level: Int) {
        val cache = secondary as BitmapLruCache
        // Levels of 40 and above empty the cache, and levels 10 to 19 halve it (a size of 100
        // trims to 50); levels 20 to 39 and those below 10 leave it as it is.
        if (level >= 40) {
            cache.evictAll()
        } else if (10 <= level && level < 20) {
            cache.trimToSize(cache.size() / 2)
        }
    }

    fun dumpWebViewHtml(writer: PrintWriter) {
        // secondary maps entry keys to HTML text, and primary holds the entries in insertion
        // order; entries with no HTML are skipped.
        val htmlByKey = secondary as LinkedHashMap<Any?, String?>
        val entries = primary as LinkedHashSet<WebViewEntry>
        try {
            for (entry in entries) {
                val str = htmlByKey.get(entry.key)
                if (str != null) {
                    writer.print("WebView HTML for ")
                    writer.print(entry)
                    writer.println(":")
                    writer.println(WidgetViewHelper.formatHtmlTag(entry, str))
                }
            }
        } catch (e: Exception) {
        }
        // Both collections are cleared even after a failed write, because the catch above swallows
        // the error, so each entry's HTML is dumped at most once.
        entries.clear()
        htmlByKey.clear()
    }

    suspend fun loadNewsAndNotify(id: Long, needLoadNews: Boolean) {
        // Returns at once when no load is needed, and neither flow is touched.
        if (!needLoadNews) return
        val result = Analytics.newsRepository().getNewsByNewsId(id)
        if (result.exceptionOrNull() == null) {
            // Takes the first news item in the result list, or null when the list is empty, and
            // emits it before setting the loaded flag.
            val news = (result.getOrNull() as List<*>).firstOrNull() as News?
            DebugLog.instance.log("fcm getNewsByNewsId = " + news + " ")
            (primary as MutableFlow<Any?>).emitValue(news)
            val loaded = secondary as MutableFlow<Any?>
            // compareAndSet with null as the expected value sets the flag only once: true after a
            // success, false after a failure, and no later call can overwrite it.
            loaded.compareAndSet(null, true)
        } else {
            val loaded = secondary as MutableFlow<Any?>
            loaded.compareAndSet(null, false)
        }
    }

    suspend fun processPendingNews(news: News) {
        loadNewsAndNotify(news.id, news.needLoadNews)
        // Clearing needLoadNews after the load makes later calls for the same news object return
        // at once.
        news.needLoadNews = false
    }

    override fun get(): Any? {
        // Builds a new component on every call from the context held in primary and the dependency
        // that secondary supplies at that moment.
        val context = (primary as DelegatingHolder2).source as Context
        val dependency = (secondary as InterestListener).get()
        return ContextBoundComponent(context, dependency as ComponentDependency)
    }

    override fun getEntry(key: MemoryCache.Key): CacheValue? {
        // Only the LRU cache is read, so bitmaps that put sent to the weak cache are not found
        // here.
        val entry = (secondary as BitmapLruCache).get(key) as CacheEntry?
        if (entry != null) {
            return CacheValue(entry.bitmap, entry.extras)
        }
        return null
    }

    override fun onFailure(call: Call, e: IOException) {
        try {
            (primary as MultiRoleHolder).onFailure(e)
        } catch (e1: Throwable) {
            // An error thrown by the holder's own handler is printed, not rethrown into OkHttp's
            // callback.
            e1.printStackTrace()
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val holder = primary as MultiRoleHolder
        val converter = secondary as Resultable
        // If conversion fails, the error goes to the holder's onFailure and the method returns, so
        // onResponse is never called for that response.
        val result = try {
            converter.convert(response)
        } catch (e: Throwable) {
            try {
                holder.onFailure(e)
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
            return
        }
        try {
            // The converted result must be an AdResponse; any other type throws here, and the
            // error is only printed.
            holder.onResponse(result as AdResponse)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun process(sdk: ThinkingAnalyticsSDK) {
        val reason = primary as String
        // When the SDK is not set to track crashes, nothing is sent and the file in secondary is
        // kept.
        if (sdk.shouldTrackCrash()) {
            try {
                val obj = JSONObject()
                try {
                    // A reason longer than 16384 UTF-8 bytes is encoded with CrashReasonCodec
                    // before it is stored; a disabled reason property is left out, but the crash
                    // event is still sent.
                    if (reason.toByteArray(charset("UTF-8")).size > 16384) {
                        if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                            obj.put("#app_crashed_reason", String(CrashReasonCodec.encode(reason), charset("UTF-8")))
                        }
                    } else if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                        obj.put("#app_crashed_reason", reason)
                    }
                } catch (e: UnsupportedEncodingException) {
                    if (reason.length > 8192 && !TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                        obj.put("#app_crashed_reason", reason.substring(0, 8192))
                    }
                }
                // The crash file in secondary is deleted only after the event has been handed to
                // the SDK, and a JSONException skips both steps.
                sdk.trackAppCrashAndEndEvent(obj)
                (secondary as File).delete()
            } catch (e: JSONException) {
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 14 prints the two slots as a pair of lists, such as ([a], [b]); every other
            // kind uses the default object text.
            14 -> "(" + (primary as ArrayList<Any>) + ", " + (secondary as ArrayList<Any>) + ")"
            else -> super.toString()
        }
    }
}

/*
 * Gives one class many unrelated roles, picked by the constructor through type, which decides what
 * primary and secondary hold. Each method casts those two fields to the shape its own role needs,
 * so calling a method meant for another role fails at the cast. The roles are an ad-config network
 * callback, a bitmap-drawable file encoder, a grouped LRU map of pooled keys, a cached
 * model-loader lookup, a work-tag query, a cached serializer provider and a child-view bounds
 * search. The grouped map keeps a circular doubly linked list anchored at a head entry in primary
 * and indexed by the map in secondary.
 */
package app.core

import android.animation.Animator
import android.content.Context
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.work.impl.WorkDatabase_Impl
import com.renrafen.lib.device.DeviceId
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdRequestData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import android.os.CancellationSignal.OnCancelListener as CancelListener
import app.core.ResourceEncoder as FileEncoder

class MultiRoleHolder : ModelProvider, FileEncoder, CancelListener, Flow<Any?> {

    /**
     * Set once by each constructor; onFailure, onResponse and toString branch on it, and it tells
     * which casts of primary and secondary are valid.
     */
    val type: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(type: Int, secondary: Any?, primary: Any?) {
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }

    constructor(primary: Any?, flag: Boolean, secondary: Any?, type: Int) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Starts a handler thread of its own and binds MessageWorkerHandler to that thread's looper,
     * so messages sent to primary are handled there instead of on the caller's thread.
     */
    constructor(messageSender: MessageSender) {
        type = 13
        secondary = messageSender
        val thread = HandlerThread("thinkingData.sdk.saveMessageWorker", 1)
        thread.start()
        primary = MessageWorkerHandler(this, thread.looper)
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            10 -> {
            }
            11 -> {
                primary = HashMap<Any?, Any?>()
                secondary = null
            }
            else -> {
                // A head entry with a null key anchors the circular list that set, pollFromBucket
                // and removeLastItem edit; the map finds a key's entry without walking the list.
                primary = BucketEntry(null)
                secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Starts the registry with no entries and an empty in-progress set; getModelLoaders reads
     * secondary's value as its per-class cache and locks on the registry.
     */
    constructor(pool: ListPool) {
        type = 9
        val registry = FactoryRegistry()
        registry.entries = ArrayList<RegistryEntry>()
        registry.usedEntries = HashSet<RegistryEntry>()
        registry.pool = pool
        registry.defaultFactory = FactoryRegistry.DEFAULT_FACTORY
        secondary = ValueHolder(17)
        primary = registry
    }

    constructor(database: WorkDatabase_Impl) {
        type = 0
        primary = database
        secondary = InsertAdapter(database, 25, false)
        SharedStatement(database, 9)
    }

    /**
     * primary is the factory getProvider calls on a cache miss, and secondary caches its results
     * per Java class for concurrent readers.
     */
    constructor(compute: (KClass<*>) -> KSerializer<*>) {
        type = 3
        primary = compute
        secondary = ConcurrentHashMap<Class<*>, ProviderHolder>()
    }

    constructor(manager: PageListener) {
        type = 12
        primary = manager
        // One ScrollBounds is reused and overwritten by every bounds check, so checks on one
        // instance must not run concurrently.
        val bounds = ScrollBounds()
        bounds.mode = 0
        secondary = bounds
    }

    /**
     * Collects the flow held in primary, with each emission passing through a MappingCollector
     * built with secondary before it reaches the given collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (primary as Flow<Any?>).collect(MappingCollector(3, collector, secondary))
    }

    fun onFailure(e: Throwable) {
        // Any type other than 1 hands the error to secondary's executor inside a DispatchTask2, so
        // it is processed on that executor instead of the calling thread.
        when (type) {
            // Type 1 is the ad-config fetch: clear the fetching flag so another fetch may start,
            // record the failure and its elapsed time, and report it with the error text.
            1 -> {
                (secondary as AdConfigManager).remoteFetching = false
                val errorMsg: String = e.toString()
                (primary as AdLoadStatistics).success = false
                (primary as AdLoadStatistics).loadTime = SystemClock.elapsedRealtime() -
                        (primary as AdLoadStatistics).startTime
                (primary as AdLoadStatistics).reportLoadResult(
                    false,
                    null,
                    errorMsg
                )
                if (AmberAdSdk.getInstance().isTestAd) {
                    AdLog.log("AdConfig ==> onFailure : $e", null)
                }
            }

            else -> {
                (secondary as ExecutorHolder).executor.execute(
                    DispatchTask2(
                        this,
                        false,
                        e,
                        16
                    )
                )
            }
        }
    }

    fun onResponse(response: AdResponse) {
        // Types other than 1 send the response to secondary's executor, as onFailure does with
        // errors.
        when (type) {
            // The flag is cleared and the load time measured before any parsing, so the fetch
            // counts as finished even if a later step throws.
            1 -> {
                (secondary as AdConfigManager).remoteFetching = false
                (primary as AdLoadStatistics).success = true
                (primary as AdLoadStatistics).loadTime = SystemClock.elapsedRealtime() -
                        (primary as AdLoadStatistics).startTime
                if (AmberAdSdk.getInstance().isTestAd) {
                    AdLog.log("AdConfig ==> onResponse : $response", null)
                }

                // The fetch time and the raw JSON are stored before parsing, so they are kept even
                // when parseConfig returns null and the load is reported as failed.
                val mContext = (secondary as AdConfigManager).context
                ChannelFactory.getEditor(mContext)
                    .putLong("update_ad_data_time", System.currentTimeMillis()).apply()
                val adConfigResponse = response.body as AdRequestData
                val json = JsonConverter().toJson(adConfigResponse)

                AdLog.info("获取的线上配置为：$json")
                ChannelFactory.getEditor((secondary as AdConfigManager).context)
                    .putString("ad_data_json", json).apply()
                (secondary as AdConfigManager).adConfigMap =
                    (secondary as AdConfigManager).parseConfig(adConfigResponse)
                // A null map from parseConfig is reported as a failed load with its own reason,
                // even though a response arrived.
                if ((secondary as AdConfigManager).adConfigMap != null) {
                    (primary as AdLoadStatistics).reportLoadResult(true, adConfigResponse, "")
                } else {
                    (primary as AdLoadStatistics).reportLoadResult(
                        false,
                        null,
                        "ad_config_is_null"
                    )
                }

                val instance = AdSdkInitializer.instance
                // initAdPlatforms runs at once when already on the main thread and is otherwise
                // posted to the main handler, so it always runs on the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    instance.initAdPlatforms(4097, null)
                } else {
                    instance.mainHandler.post(InitRunnable(
                        instance,
                        4097,
                        null,
                        3
                    )
                    )
                }

                val events = AdEvents.instance
                // Dropping any queued message 2 before sending a new one leaves one pending,
                // however many responses arrive close together; holding the lock on events keeps
                // the two calls together.
                synchronized(events) {
                    events.handler.removeMessages(2)
                    events.handler.sendEmptyMessage(2)
                }
            }

            else -> {
                (secondary as ExecutorHolder).executor.execute(
                    DispatchTask2(
                        this,
                        false,
                        response,
                        15
                    )
                )
            }
        }
    }

    /**
     * Unwraps the BitmapDrawable held by the resource, pairs its bitmap with primary's recycler
     * and lets secondary's encoder write it; a null file throws at the non-null assertion.
     */
    override fun encode(data: Any?, file: File?, options: EncodeOptions): Boolean {
        val drawable = (data as ResourceHolder).get() as BitmapDrawable
        return (secondary as BitmapFileEncoder).encode(
            PooledBitmap(drawable.bitmap, primary as BitmapRecycler),
            file!!, options,
        )
    }

    override fun getEncodeStrategy(options: EncodeOptions): Int {
        return 2
    }

    override fun onCancel() {
        (primary as Animator).end()
        if (androidx.fragment.app.s.G(2)) {
            Objects.toString(secondary as androidx.fragment.app.x_2)
        }
    }

    /** The same parameters under the name the config requests use. */
    fun commonParams(): HashMap<String, String?> = HashMap(getCommonParams())

    /** The device's network type, as the ad requests report it. */
    private fun getNetworkType(context: Context): String = EcpmUtil.getNetworkType(context)

    /**
     * Rewrites every common parameter in the shared map in primary on each call, with secondary as
     * the Context, then returns a plain HashMap copy that callers may change without touching the
     * shared map. For example, a French locale in France gives ad_app_cc FR and ad_app_lang fr_FR.
     */
    fun getCommonParams(): HashMap<String, String> {
        (primary as ConcurrentHashMap<String, String>)["ad_app_cc"] =
            Locale.getDefault().country.toString()
        (primary as ConcurrentHashMap<String, String>)["ad_app_lang"] =
            Locale.getDefault().language + "_" + Locale.getDefault().country
        (primary as ConcurrentHashMap<String, String>)["ad_app_net_status"] =
            getNetworkType(secondary as Context) + ""
        (primary as ConcurrentHashMap<String, String>)["ad_app_uid"] =
            DeviceId.getDeviceId(secondary as Context).toString()
        (primary as ConcurrentHashMap<String, String>)["firebase_device_id"] =
            AdIdProvider.token.toString()

        // The ad id is read under the AdIdProvider class lock, and a null id becomes an empty
        // string so the map never gets null.
        val libraryFirebaseId = synchronized(AdIdProvider::class.java) {
            AdIdProvider.adId ?: ""
        }
        (primary as ConcurrentHashMap<String, String>)["lib_firebase_id"] = libraryFirebaseId + ""
        (primary as ConcurrentHashMap<String, String>)["lib_ad_id"] =
            AdIdProvider.getAdId(secondary as Context).toString()
        (primary as ConcurrentHashMap<String, String>)["test_mode"] =
            if (AmberAdSdk.getInstance().isTestAd) "1" else "0"
        return HashMap<String, String>(primary as ConcurrentHashMap<String, String>)
    }

    /**
     * Returns the cached loaders for the model class, building and caching them on first use.
     */
    fun getModelLoaders(modelClass: Class<*>): List<*> {
        // The cache is read, built and filled under the registry lock.
        val cache = (secondary as ValueHolder).value as HashMap<Class<*>, CachedList>
        val registry = primary as FactoryRegistry
        return synchronized(registry) {
            val list = cache[modelClass]?.items
            if (list == null) {
                // On a miss each matching entry is built in registry order; if any factory throws,
                // the in-progress set is cleared so no entry stays marked for later calls, and
                // nothing is cached.
                val built = try {
                    val result = ArrayList<Any?>()
                    // An entry applies when its model class is the requested class or a supertype
                    // of it; for example, an entry for Object matches a request for String.
                    for (entry in registry.entries as ArrayList<RegistryEntry>) {
                        // Entries currently being built are skipped to avoid recursion
                        if ((registry.usedEntries as HashSet<Any?>).contains(entry) ||
                            !entry.modelClass.isAssignableFrom(modelClass)
                        ) {
                            continue
                        }
                        (registry.usedEntries as HashSet<Any?>).add(entry)
                        result.add(entry.factory.build(registry))
                        (registry.usedEntries as HashSet<Any?>).remove(entry)
                    }
                    result
                } catch (e: Throwable) {
                    (registry.usedEntries as HashSet<Any?>).clear()
                    throw e
                }
                // The cached list is unmodifiable, so every caller shares one list and none can
                // change the cache through it.
                val loaders = Collections.unmodifiableList(built)
                // A value already stored under this class is not replaced; it is rejected with an
                // exception.
                if (cache.put(modelClass, CachedList(loaders)) != null) {
                    throw IllegalStateException("Already cached loaders for model: $modelClass")
                }
                // Returns from getModelLoaders directly out of the inline synchronized block,
                // which releases the lock.
                return loaders
            }
            list
        }
    }

    /**
     * Returns each distinct tag stored for the work spec id; a null id is bound as SQL NULL, which
     * the = comparison never matches, so that call gives an empty list.
     */
    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
        val database: BaseDatabase = primary as WorkDatabase_Impl
        val query = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        database.beforeQuery()
        val cursor: Cursor = DbQueries.query(database, query)
        val tags: ArrayList<String?>
        try {
            tags = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL tag column becomes a null element instead of being skipped.
                tags.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            // Done in finally, so the cursor and the pooled query are given back even when reading
            // a row throws.
            cursor.close()
            query.release()
        }
        return tags
    }

    /**
     * On a miss the function in primary builds a serializer and putIfAbsent stores it; if two
     * threads miss at once, both may build, but both return the holder stored first.
     */
    override fun getProvider(modelClass: KClass<*>): KSerializer<*> {
        val serializersCache = secondary as ConcurrentHashMap<Class<*>, ProviderHolder>
        val moduleKey = modelClass.java

        return serializersCache[moduleKey]?.let { cachedSerializer-> return cachedSerializer.serializer}
            ?: run {
                val serializer = (primary as (KClass<*>) -> KSerializer<*>)(modelClass)
                val moduleHolder = ProviderHolder(serializer)
                serializersCache.putIfAbsent(moduleKey, moduleHolder)?.serializer ?: moduleHolder.serializer
            }
    }

    /**
     * Adds a value to the values stored for the key. A key seen for the first time is
     * appended at the tail of the linked list.
     *
     * @param key The key to add the value to
     * @param value The value to add
     */
    operator fun set(key: KeyPoolable, value: Any?) {
        val entries = secondary as HashMap<Any?, BucketEntry>
        var entry: BucketEntry? = entries[key]
        if (entry == null) {
            entry = BucketEntry(key)
            entry.prev = entry
            val head = primary as BucketEntry
            // A new entry goes between the current tail (head.prev) and head, so it becomes the
            // tail; for example, head, A then adding B gives head, A, B back to head.
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            // The map already holds an equal key, so the passed key is handed back through offer()
            // and the stored one is kept.
            key.offer()
        }
        // The value list is created on first use, so an entry can exist without one.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values!!.add(value)
    }

    /**
     * Removes the last value for the list at the given key if one exists and moves the key to
     * the head of the linked list.
     *
     * @param key The key to retrieve a value for
     * @return The value for the given key if at least one value exists, else null
     */
    fun pollFromBucket(key: KeyPoolable): Any? {
        val entries = secondary as HashMap<Any?, BucketEntry>
        var entry: BucketEntry? = entries[key]
        if (entry == null) {
            entry = BucketEntry(key)
            entries[key] = entry
        } else {
            key.offer()
        }
        // Unlink the entry and insert it right after the head
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        // Relinking right after head makes this the most recently used key, the opposite end from
        // where removeLastItem starts.
        val head = primary as BucketEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        // Values come off the end of the list, so the last one added is returned first; an empty
        // or missing list gives null, but the key still moves.
        val size = entry.values?.size ?: 0
        if (size > 0) {
            return entry.values!!.removeAt(size - 1)
        }
        return null
    }

    override fun toString(): String {
        when (type) {
            // Type 7 prints each key from head to tail with its value count, such as
            // GroupedLinkedMap( {a:2}, {b:0} ); the trailing comma and space are cut only if
            // something was printed.
            7 -> {
                val sb = StringBuilder()
                sb.append("GroupedLinkedMap( ")
                var hadAtLeastOneItem = false
                val head = primary as BucketEntry
                var current: BucketEntry = head.next
                while (current != head) {
                    sb.append('{').append(current.key).append(':').append(current.values?.size ?: 0)
                        .append("}, ")
                    current = current.next
                    hadAtLeastOneItem = true
                }
                if (hadAtLeastOneItem) {
                    sb.delete(sb.length - 2, sb.length)
                }
                return sb.append(" )").toString()
            }
            else -> {
                return super.toString()
            }
        }

    }

    /**
     * Removes the last value of the least recently used key that still has values, walking
     * from the tail of the linked list.
     *
     * @return The removed value, or null if no key has values
     */
    fun removeLastItem(): Any? {
        val head = primary as BucketEntry
        // Starts at the tail, the least recently used key, and moves toward head.
        var current: BucketEntry = head.prev
        while (true) {
            val key = current.key
            if (current == head) {
                return null
            }
            val size = current.values?.size ?: 0
            var removed: Any? = null
            if (size > 0) {
                removed = current.values!!.removeAt(size - 1)
            }
            // Only a non-null removed value ends the walk.
            if (removed != null) {
                return removed
            }
            // We will clean up empty lru linkedList entries since they are likely to have been one
            // off or unused sizes.
            val previous = current.prev
            previous.next = current.next
            current.next.prev = previous
            (secondary as HashMap<Any?, BucketEntry>).remove(key)
            (key as KeyPoolable).offer()
            // current keeps its old prev after unlinking, because only its neighbours' links
            // changed, so the walk moves on to the next older entry.
            current = current.prev
        }
    }

    /**
     * Walks children from fromNeighbor toward toNeighbor, leaving out toNeighbor, and returns the
     * first that matches fullMode, otherwise the last visited that matches boundMode, or null. A
     * mode of 0 turns that check off. For example, going from 3 to -1 visits 3, 2, 1, 0.
     */
    fun findChildView(fromNeighbor: Int, toNeighbor: Int, fullMode: Int, boundMode: Int): View? {
        val helper: ScrollBounds = (secondary as ScrollBounds)
        val manager: PageListener = (primary as PageListener)

        val start: Int = manager.getStartPadding()
        val end: Int = manager.getTopPadding()
        val next = if (toNeighbor > fromNeighbor) 1 else -1
        var partiallyVisible: View? = null
        var i = fromNeighbor
        while (i != toNeighbor) {
            val child: View = manager.getChildAt(i)
            val childStart: Int = manager.getDecoratedStart(child)
            val childEnd: Int = manager.getDecoratedEnd(child)
            // matches() takes no arguments, so the paddings and child edges are written into the
            // shared helper before each check.
            helper.paddingStart = start
            helper.paddingTop = end
            helper.childStart = childStart
            helper.childEnd = childEnd
            if (fullMode != 0) {
                helper.mode = fullMode
                if (helper.matches()) return child
            }
            if (boundMode != 0) {
                helper.mode = boundMode
                // A later match overwrites an earlier one, so the last partly matching child in
                // walk order wins.
                if (helper.matches()) partiallyVisible = child
            }
            i += next
        }
        return partiallyVisible
    }

    /**
     * Checks one child with the same shared helper and a fixed mode, overwriting whatever a
     * previous search left in it.
     */
    fun isViewInBounds(child: View?): Boolean {
        val helper: ScrollBounds = secondary as ScrollBounds
        val manager: PageListener = primary as PageListener
        helper.paddingStart = manager.getStartPadding()
        helper.paddingTop = manager.getTopPadding()
        helper.childStart = manager.getDecoratedStart(child)
        helper.childEnd = manager.getDecoratedEnd(child)
        helper.mode = 24579
        return helper.matches()
    }
}

/** The entries whose factories are building now (the registry's seen set). */
private var ModelLoaderRegistry.usedEntries: Any?
    get() = seen
    set(value) {
        // Reads and writes go straight to seen, so the in-progress set lives in the registry
        // itself.
        seen = value
    }

/** The pool of error lists the combined loaders use (the registry's owner). */
private var ModelLoaderRegistry.pool: Any?
    get() = owner
    set(value) {
        owner = value
    }

/** What combines the loaders found for a model into one (the registry's scope). */
private var ModelLoaderRegistry.defaultFactory: Any?
    get() = scope
    set(value) {
        scope = value
    }

/** The default combiner: several loaders become one that tries each in turn. */
private val ModelLoaderRegistry.Companion.DEFAULT_FACTORY: (List<ModelDataLoader>, ErrorListPool) -> ModelDataLoader
    get() = { loaders, pool -> MultiLoader(1, loaders, pool) }

/** Checks, before a blocking query, that no suspending transaction holds this thread. */
private fun BaseDatabase.beforeQuery() {
    assertNotSuspendingTransaction()
}

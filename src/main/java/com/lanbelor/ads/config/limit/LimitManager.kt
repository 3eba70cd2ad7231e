package com.lanbelor.ads.config.limit

import android.content.Context
import android.text.TextUtils
import androidx.room.Room
import app.core.AdLog
import app.core.DispatchTask2
import app.core.LimitInfo
import app.core.SystemInfoHelper
import com.lanbelor.ads.config.db.AdsDatabase
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps ad platforms from loading for a while when the user sees or clicks too many ads too fast.
 *
 * The rules (the "limit strategy") come from the server as JSON and are stored under
 * "preference_ad_limit_strategy_data_json". Each rule says: when at least `count` impressions (or
 * clicks) fell within the last `duration` ms, limit `platform` (a platform id, or "ID_ALL" for
 * every platform) for `limit` ms. The limited platforms live in the LIMIT_PLATFORMS table; [limits]
 * mirrors it and is what ad requests check.
 */
class LimitManager private constructor(context: Context) {

    @JvmField
    val context: Context = context.applicationContext

    /** Set once the SDK has started observing the table, so that happens once per process. */
    @JvmField
    var started = false

    /** Guards the stored strategy and the stored impression and click times. */
    @JvmField
    val lock = ReentrantLock()

    /** The platforms limited now, as LIMIT_PLATFORMS holds them. Expired entries may remain. */
    @Volatile
    @JvmField
    var limits: List<*> = CopyOnWriteArrayList<Any?>()

    @Volatile
    @JvmField
    var impressionStrategies: List<LimitStrategy> = emptyList()

    @Volatile
    @JvmField
    var clickStrategies: List<LimitStrategy> = emptyList()

    /** Set while a write to LIMIT_PLATFORMS is queued or running; the write clears it. */
    @JvmField
    val writing = AtomicBoolean(false)

    private val executor = Executors.newSingleThreadExecutor()

    val database: AdsDatabase by lazy {
        Room.databaseBuilder(this.context, AdsDatabase::class.java, DATABASE_NAME).build()
    }

    val platformDao: SystemInfoHelper
        get() = database.limitPlatformDao()

    /**
     * Reads the rules from [json]; with [save] the text is also stored for the next start. Text
     * that is not a rule set leaves the current rules in place.
     */
    fun parseStrategyJson(json: String?, save: Boolean) {
        if (TextUtils.isEmpty(json)) {
            return
        }
        try {
            val root = JSONObject(json!!)
            impressionStrategies = parseStrategies(root.optJSONArray("impression"))
            clickStrategies = parseStrategies(root.optJSONArray("click"))
        } catch (e: JSONException) {
            AdLog.error("LimitManager ==> bad strategy json $json", e)
            return
        }
        if (save) {
            lock.lock()
            try {
                context.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE).edit()
                    .putString("preference_ad_limit_strategy_data_json", json).apply()
            } finally {
                lock.unlock()
            }
        }
    }

    private fun parseStrategies(array: JSONArray?): List<LimitStrategy> {
        if (array == null) {
            return emptyList()
        }
        val result = ArrayList<LimitStrategy>()
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            val strategy = LimitStrategy(
                item.optString("platform", "ID_ALL"),
                item.optInt("count", 0),
                item.optLong("duration", 0L),
                item.optLong("limit", 0L)
            )
            // A rule that can't be met or limits for no time is dropped.
            if (strategy.count > 0 && strategy.duration > 0 && strategy.limit > 0) {
                result.add(strategy)
            }
        }
        return result
    }

    /**
     * Checks the rules against the latest impression ([type] 4096) or click (4097) times and
     * limits the platforms of every rule that is met. The times are epoch ms, oldest first.
     */
    fun checkStrategies(strategies: List<LimitStrategy>, timestamps: List<Long>, type: Int) {
        if (strategies.isEmpty() || timestamps.isEmpty()) {
            return
        }
        val now = System.currentTimeMillis()
        val records = ArrayList<LimitInfo>()
        for (strategy in strategies) {
            val recent = timestamps.count { it >= now - strategy.duration }
            if (recent >= strategy.count) {
                val info = LimitInfo()
                info.platformId = strategy.platform
                info.limitStartTimestamp = now
                info.limitDuration = strategy.limit
                records.add(info)
                AdLog.warn("LimitManager ==> ${if (type == 4097) "click" else "impression"} limit hit: $strategy")
            }
        }
        if (records.isNotEmpty()) {
            updateLimits(records)
        }
    }

    /**
     * Writes [records] (may be null) to LIMIT_PLATFORMS and removes the expired entries, on a
     * background thread. While a write is pending, further calls are dropped.
     */
    fun updateLimits(records: List<*>?) {
        if (!writing.compareAndSet(false, true)) {
            return
        }
        executor.execute(DispatchTask2(5, records, this))
    }

    /** One rule of the limit strategy. */
    data class LimitStrategy(val platform: String, val count: Int, val duration: Long, val limit: Long)

    companion object {
        private const val DATABASE_NAME = "amber_ads_limit.db"

        @Volatile
        private var instance: LimitManager? = null

        @JvmStatic
        fun getInstance(context: Context): LimitManager {
            return instance ?: synchronized(LimitManager::class.java) {
                instance ?: LimitManager(context).also { instance = it }
            }
        }
    }
}

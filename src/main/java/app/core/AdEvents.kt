package app.core

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.config.limit.LimitManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * The ad value store: every paid impression becomes an [AdValueRecord] that the value events
 * (AdEventTools.reportCommonEvent) sum up, and every impression counts toward the impression
 * limit rules of [LimitManager]. The records are kept in preferences so the sums go on across
 * starts. Handler message 1 reads the stored records, message 2 saves them.
 */
class AdEvents private constructor() {

    /** Set once the SDK has sent the start messages. */
    var started = false

    /** The recorded values, oldest first; read and written under this object's lock. */
    val records = ArrayList<AdValueRecord>()

    /** Impression times (epoch ms) of the last day, oldest first, for the limit rules. */
    private val impressionTimes = ArrayList<Long>()

    val handler: Handler by lazy {
        val thread = HandlerThread("AdEvents")
        thread.start()
        Handler(thread.looper) { message -> handle(message) }
    }

    private fun handle(message: Message): Boolean {
        when (message.what) {
            1 -> load()
            2 -> save()
            else -> return false
        }
        return true
    }

    private fun preferences() =
        GlobalConfig.getInstance().globalContext.getSharedPreferences(PREFS, 0)

    private fun load() {
        val json = preferences().getString(KEY_RECORDS, null) ?: return
        val loaded = ArrayList<AdValueRecord>()
        try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                loaded.add(AdValueRecord(item.optInt("t"), item.optLong("time"), item.optDouble("v", 0.0)))
            }
        } catch (e: Exception) {
            AdLog.error("AdEvents ==> stored records unreadable", e)
            return
        }
        synchronized(this) {
            // Records made before the load came in stay after the stored ones.
            records.addAll(0, loaded)
        }
    }

    private fun save() {
        val array = JSONArray()
        synchronized(this) {
            for (record in records) {
                array.put(JSONObject().put("t", record.adType()).put("time", record.time).put("v", record.value))
            }
        }
        preferences().edit().putString(KEY_RECORDS, array.toString()).apply()
    }

    /** A paid impression: its revenue (per thousand, as the ads keep it) becomes a record. */
    fun dispatch(ad: Any?) {
        val revenue = (ad as? AdController2)?.revenue ?: return
        if (revenue <= 0.0) {
            return
        }
        val adType = (ad as AdOwnerInfo).adType
        synchronized(this) {
            records.add(AdValueRecord(adType, System.currentTimeMillis(), revenue / 1000.0))
            handler.removeMessages(2)
            handler.sendEmptyMessage(2)
        }
    }

    /** An ad was shown: the impression limit rules are checked against the new count. */
    fun onImpression(ad: Any?) {
        val now = System.currentTimeMillis()
        val times = synchronized(this) {
            impressionTimes.add(now)
            // A day of history is more than any rule looks back.
            impressionTimes.removeAll { it < now - DAY_MS }
            ArrayList(impressionTimes)
        }
        val limitManager = LimitManager.getInstance(AmberAdSdk.getInstance().context)
        limitManager.checkStrategies(limitManager.impressionStrategies, times, 4096)
    }

    fun onDisplayed(ad: Any?) = onImpression(ad)

    fun recordImpression(ad: Any?) = onImpression(ad)

    fun onAdShown(ad: Any?) = onImpression(ad)

    companion object {
        private const val PREFS = "_lib_ad_sp_ad_value_v3"
        private const val KEY_RECORDS = "ad_value_records"
        private const val DAY_MS = 24L * 60 * 60 * 1000

        @JvmStatic
        val instance: AdEvents by lazy { AdEvents() }

        /** The same store under the names its callers use. */
        @JvmStatic
        val shared: AdEvents
            get() = instance

        @JvmStatic
        val dispatcher: AdEvents
            get() = instance

        @JvmStatic
        fun putNonEmptyString(bundle: Bundle?, key: String?, value: String?) =
            AdEventTools.putNonEmptyString(bundle, key, value)

        @JvmStatic
        fun sendAdEvent(eventName: String, sendNow: Boolean, bundle: Bundle?) =
            AdEventTools.sendAdEvent(eventName, sendNow, bundle)
    }
}

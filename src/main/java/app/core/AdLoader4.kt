/*
 * Holds a placement id, a cache strategy and a payload, built either from an ad config (status 2,
 * payload is the config) or from an HTTP connection's response code, URL and headers. loadAd looks
 * up the placement's ControllerData in AdConfigManager and, when it has ads, takes one from the
 * cache in AdCacheRegistry and passes it to showAd. When caching is enabled and no valid ad is
 * cached, loadAd instead returns a waiting tracker tied to a DeferredShowTask. showAd reports the
 * outcome to the callback, then wires the ad's listener and calls show.
 */
package app.core

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.data.ControllerData
import java.io.Serializable
import java.net.HttpURLConnection

class AdLoader4 {
    var placementId: String? = null
        private set
    var statusCode: Int = 0
        private set
    var cacheStrategy: Serializable? = null
        private set
    var data: Any? = null
        private set

    constructor(placementId: String, config: AdConfig2) {
        this.placementId = placementId
        // Falls back to CacheStrategy.SameFormat when the config gives none; loadAd and log later
        // cast this field to CacheStrategy.
        this.cacheStrategy = config.cacheStrategy ?: CacheStrategy.SameFormat
        this.statusCode = 2
        this.data = config
    }

    /**
     * If reading the connection fails, including a null connection hitting !!, the error is logged
     * and the fields keep their defaults (status 0, null id and data), but the body is still
     * stored.
     */
    constructor(connection: HttpURLConnection?, body: ByteArray?) {
        try {
            this.statusCode = connection!!.responseCode
            this.placementId = connection.url.toString()
            this.data = connection.headerFields
        } catch (t: Throwable) {
            Log.e("HttpResponse", "Failed to create HttpResponse", t)
        }
        this.cacheStrategy = body
    }

    fun getCache(): AdCache2 {
        // Looks the cache up from AdCacheRegistry under key 3 on every call; cachePool goes
        // through this too.
        return AdCacheRegistry.get(3)
    }

    fun log(message: String) {
        // Produces text like "AdLoader4@pid:p1@uid:12345@SameFormat => message", where uid comes
        // from hashCode.
        AdLog.log("${AdLoader4::class.java.simpleName}@pid:$placementId@uid:${hashCode()}@${cacheStrategy as CacheStrategy?} => $message", null)
    }

    fun loadAd(activity: Activity, enableCache: Boolean, pr: DelegatingHolder): AdShowHandle {
        val extraMessage: String? = if (TextUtils.isEmpty(null)) placementId else null
        // Two AdTriggerLogger layers wrap the holder, tagged 0 and 1; trigger2 is the callback
        // that every result path in loadAd reports to.
        val trigger = AdTriggerLogger(pr, 0)
        val trigger2 = AdTriggerLogger(trigger, 1)
        val amberAdSdkImpl = AmberAdSdk.getInstance() as AmberAdSdkImpl
        amberAdSdkImpl.getAdBlockPlugin()
        val adConfigs = AdConfigManager.getInstance().adConfig
        val controllerData = adConfigs?.get(placementId) as ControllerData?
        
        if (controllerData == null || controllerData.getAdList() == null || controllerData.getAdList().size <= 0) {
            trigger2.onResult(placementId, extraMessage, null, "no valid adConfig")
            return EmptyShowHandle
        }
        
        // With caching disabled the ad comes from getAdAndRemove; showAd reports the failure
        // itself if that ad is null or not loaded.
        if (!enableCache) {
            val ad = getCache().getAdAndRemove(placementId!!, cacheStrategy as CacheStrategy, false)
            showAd(activity, extraMessage, ad, trigger2)
            return EmptyShowHandle
        }
        
        val cache = getCache()
        val strategy = cacheStrategy as CacheStrategy
        // Pick the winner among the valid cached ads and remove it from the cache
        val ad = synchronized(cache) {
            cache.removeExpiredAds()
            val candidates = ArrayList<Any?>()
            for (item in cache.getAds(placementId, strategy, false) as Iterable<*>) {
                if ((item as AdController2).isValid) {
                    candidates.add(item)
                }
            }
            val winner = cache.pickWinner(candidates)
            AdCache2.log("getWinnerAdAndRemove-1 # placementId:$placementId,ad:$winner")
            winner
        }
        if (ad != null) {
            showAd(activity, extraMessage, ad, trigger2)
            return EmptyShowHandle
        }
        
        // No valid cached ad: the caller gets a tracker in LoadState.Waiting whose sink is a
        // PendingAdLoad holding the DeferredShowTask, so the show happens later through that task.
        val showTask = DeferredShowTask(this, activity, extraMessage, trigger2)
        val holder = ImpressionDurationTracker(0)
        holder.context = this
        holder.priority = LoadState.Waiting
        holder.sink = PendingAdLoad(holder, showTask)
        return holder
    }

    fun showAd(activity: Activity?, message: String?, ad: CachedAd?, callback: MenuCallback) {
        val ad = ad as LoadableAd?
        if (ad == null || !ad.isAdLoad()) {
            callback.onResult(placementId, message, null, "ad isAdLoad false")
            return
        }
        
        // Success is reported to the callback before the listener is rewired and show is called.
        callback.onResult(placementId, message, ad, null)
        
        val controller = ad as AdController2
        val manager = controller.getAdManager()
        
        val req = manager.adRequest
        // Long tags are cut to 99 characters, e.g. a 150-character message keeps its first 99;
        // null, empty and shorter messages pass unchanged.
        req.tag = if (!TextUtils.isEmpty(message) && message!!.length > 99) message.substring(0, 99) else message
        
        val rd = manager.adListener
        // The manager's existing listener gets a wrapper around this callback that keeps the
        // current interaction listener, and its handled flag is reset before it is set on the
        // controller.
        val localCallback = AdListenerWrapper(callback)
        localCallback.interactionListener = rd.interactionListener
        rd.wrapper = localCallback
        rd.handled = false
        
        controller.adListener = rd
        ad.show(activity)
    }

    /** How many ready ads the pool keeps for its placement before it stops requesting more. */
    var cacheSize: Int = 1

    /** The cache the pool's ads go to. */
    fun cachePool(): AdCache2 = getCache()

    /** The request settings of the config form; null for the HTTP form. */
    val config: AdConfig2?
        get() = data as? AdConfig2
}

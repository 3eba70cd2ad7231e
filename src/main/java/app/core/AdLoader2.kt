/*
 * Base class for one ad placement, whose name each subclass supplies through getAdName. loadAd
 * creates the placement's pool (AdLoader4) on its first call. It then counts the ready ads already
 * cached for the placement and stops if that count reaches the pool's cacheSize. Otherwise it
 * builds a PoolAdManager whose listeners report back to the pool, runs a fixed series of checks
 * under the manager's lock, and dispatches the request. showInterstitial shows an ad through the
 * same pool, and the two show* helpers give debug-only toasts. lastAdName in the companion is
 * shared by every loader.
 */
package app.core

import android.app.Activity
import android.os.SystemClock
import android.widget.Toast
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.elteren.news.radar.ui.splash.SplashActivity
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import java.util.concurrent.TimeUnit
import kotlin.math.abs

abstract class AdLoader2 {
    val isEnabled by lazy(FlagInitializer(2))
    /**
     * The default strategy for pools that are not cache-only; loadAd replaces it with
     * SamePlacement when isCacheOnly is true.
     */
    val cacheStrategy = CacheStrategy.SameFormat
    /**
     * Set to elapsed-realtime milliseconds at the start of each loadAd call.
     */
    var requestTime = 0L
    abstract fun getAdName():String
    open fun loadAd(context: Activity) {
        requestTime = SystemClock.elapsedRealtime()
        // The pool is built only once, so changing isCacheOnly or cacheStrategy after the first
        // load does not change its config.
        if(adPool == null){
            adPool = AdLoader4(getAdName(),AdConfig2(AdConfig2.Builder(3).apply {
                this.cacheOnly = isCacheOnly
                this.cacheStrategy = if(isCacheOnly) CacheStrategy.SamePlacement else this@AdLoader2.cacheStrategy
            }))
        }
        // Copying adPool into a local gives a non-null value to use below, because adPool is a
        // mutable property.
        val pool = adPool ?: return
        val tree = AppLogger.tree
        tree.log(LogUtils.tagged(tree, "jsmith", "request ad for ").append(getAdName()).toString())
        // Count the ads of this placement that are already loaded in the cache pool
        val cachePool = pool.cachePool()
        val placementId = pool.placementId
        val strategy = pool.cacheStrategy
        // Locks the cache pool so that cleaning up and counting happen in one step for any other
        // code that locks the same pool; only ads whose isReady() is true are counted.
        val readyCount = synchronized(cachePool) {
            cachePool.cleanUp()
            cachePool.getAds(placementId, strategy as CacheStrategy, false).count { it.isReady() }
        }
        // For example, with cacheSize 2, two ready ads end the call here; one ready ad and one
        // still loading give a count of 1, so a new request is made.
        if (readyCount >= pool.cacheSize) {
            pool.log("loadAd do nothing,because cache pool is ready")
            return
        }
        pool.log("loadAd")
        AmberAdSdk.getInstance().getAdManagerFactory()
        val appID = AmberAdSdk.getInstance().getAppID()
        val manager = PoolAdManager(context, appID, pool.placementId, PoolLoadListener(pool))
        manager.loadCallback = PoolCallback(pool, 16)
        manager.adConfig = pool.config
        manager.isPoolRequest = true
        // Checks run in this order: already requested, ad SDK not initialized, consent refused,
        // manager destroyed. Each failure reports through onError and returns without dispatching.
        synchronized(manager) {
            if (manager.isRequested) {
                manager.onError("AdManager is requested")
                return
            }
            // The flag is set before the remaining checks, so a manager that fails a later check
            // still counts as requested.
            manager.isRequested = true
            if (!AmberAdSdkImpl.getInnerInstance().isInnerAdSdkInitialized()) {
                manager.onError("Ad not init")
                // If the SDK is not initialized, the request fails, and consent gathering starts
                // with the manager's consentListener.
                AmberAdSdkImpl.getInnerInstance().gatherConsentAndShowFormWhenRequestAd(manager.consentListener)
                return
            }
            val managerContext = manager.getContext()
            // Creates the shared ConsentManager the first time it is needed, using the manager's
            // context.
            if (ConsentManager.instance == null) {
                ConsentManager.instance = ConsentManager(managerContext)
            }
            // A consent status of 1 together with a refusal of data collection blocks the load.
            if (ConsentManager.instance.consentInfo.getConsentStatus() == 1
                && PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(managerContext)) {
                manager.onError("Non-EU users who reject the privacy agreement cannot load ads")
                return
            }
            (AmberAdSdk.getInstance() as AmberAdSdkImpl).getAdBlockPlugin()
            if (manager.isDestroyed) {
                manager.onError("AdManager already destroyed.")
                return
            }
            // The request runs only here, after every check has passed, as a ManagerTask keyed by
            // the app and placement ids.
            AdRequestDispatcher.getInstance().dispatch(manager.appId, manager.placementId, ManagerTask(manager, 6))
        }
    }
    /**
     * Subclasses set this to true to make the pool cache-only and to use the SamePlacement
     * strategy.
     */
    open val isCacheOnly = false
    var adPool:AdLoader4?=null
    companion object{
        /**
         * Shared by all loaders and updated by showLoadTime, even when the debug check fails.
         */
        var lastAdName: String? = null
    }
    fun showLoadError(context: Activity) {
        if(!DebugHelper.isDebug()){
            return
        }
        Toast.makeText(context,"${getAdName()} load ad error",Toast.LENGTH_SHORT).show()
    }
    /**
     * abs keeps the elapsed time positive, and toSeconds truncates it, so 2,900 ms shows as "2 s".
     */
    fun showLoadTime(context: Activity,requestTime:Long) {
        lastAdName = getAdName()
        if(!DebugHelper.isDebug()){
            return
        }
        val t =
            abs(SystemClock.elapsedRealtime() - requestTime)
        val sec =TimeUnit.MILLISECONDS.toSeconds(t)
        Toast.makeText(context,"${getAdName()} load ad $sec s",Toast.LENGTH_SHORT).show()
    }


    /**
     * The listener must be a SplashAdListener and the activity a SplashActivity; the casts throw
     * otherwise, even when there is no pool. With no pool, pending interstitial tasks are cleared
     * and null is returned.
     */
    open fun showInterstitial(
        activity: Activity,
        iInterstitialTriggerListener: AdCloseListener,
    ):AdShowResult?{
        if(adPool==null){
            InterstitialAdHelper.pendingTasks.clear()
        }
        val listener = AdLoadedListener(iInterstitialTriggerListener as SplashAdListener, this, activity as SplashActivity, 0)
        return adPool?.loadAd(activity, true, ListenerWrapper(listener, 15))


    }

    /** When this loader last showed an ad (elapsed-realtime ms); 0 before the first one. */
    var lastShowTime = 0L
}

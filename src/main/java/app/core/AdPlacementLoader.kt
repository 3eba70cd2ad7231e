/*
 * Tracks the load results of the AdMob units chosen for one placement and, once they settle,
 * records the outcome and may move the stored level for mCloudSmithKey. setSelectedChains fills
 * the id lists, the load callbacks for platform id 50002 update the best success or shrink the
 * pending queue, and onReady opens the gate. Each of these calls tryFill, which acts only after
 * onReady and leads to fill, which runs once per instance.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.data.AdData

/**
 * 广告位加载控制器 (AdPlacementLoader)。
 * <p>
 * 跟踪已选中 AdMob 链路的请求与加载结果，结果确定后记录命中的广告位，
 * 并据此调整保存的广告位等级（{@link #fill(String, boolean)}）。
 *
 * @param mPlacementId 广告位名称，仅用于日志。
 * @param conf         广告位配置。
 */
internal class AdPlacementLoader(
    private val mPlacementId: String,
    conf: AdPlacementConfig
) : AdChainLoadListener {
    private val mCloudSmithKey:String = conf.cloudSmithKey
    private val mOriginLevel: Int = conf.level
    private val mChains: ArrayList<AdData> = conf.chains
    private val mChainSize: Int = mChains.size
    // 已选中链路的 placementId 列表，用于计算 AdMobIndex
    private val mLoadedUnitIds = ArrayList<String>()
    // 尚未收到加载失败回调的 placementId 列表，为空时按最低广告位处理失败
    private val mUnitQueue = ArrayList<String>()
    // 已选中链路中的最后一个广告位
    private lateinit var mLowestSelectedAdMobUnit: String
    // 加载成功的广告位中在队列里排序最靠前的 ID
    private var mFilledUnitId: String? = null
    // 是否已就绪
    @Volatile
    private var mReady: Boolean = false
    // 是否已处理过填充结果
    @Volatile
    private var mFilling: Boolean = false

    override fun setSelectedChains(selectedAdMobChains: ArrayList<AdData>) {
        // Both lists get the selected ids prepended in the same order. An empty selection makes
        // last() throw NoSuchElementException, and tryFill later needs this field set.
        mUnitQueue.addAll(0, selectedAdMobChains.map { it.placementId })
        mLoadedUnitIds.addAll(0, selectedAdMobChains.map { it.placementId })
        mLowestSelectedAdMobUnit = mUnitQueue.last()
    }

    override fun onAdLoadSuccess(ad: AdController) {
        // mLoadedUnitIds never shrinks, so this stays the unit's selected position; it only goes
        // to printLog.
        val value = mLoadedUnitIds.indexOf(ad.getPlacementId())
        printLog(
            mPlacementId,
            "notifyAdLoadSuccess platform:${ad.getPlatformName()},AdMobIndex:${value},pid:${ad.getPlacementId()}"
        )
        // Callbacks from other platform ids are logged and ignored, so they never affect the
        // outcome.
        if(ad.getPlatformId() != 50002){
            return
        }
        // Keeps the successful unit that sits earliest in mUnitQueue. Example: with queue [A, B,
        // C], B succeeds and is kept; then A succeeds, 0 < 1, so A replaces it.
        mFilledUnitId = if(mFilledUnitId == null){
            ad.getPlacementId()
        }else{
            if((mUnitQueue.indexOf(ad.getPlacementId()) < mUnitQueue.indexOf(mFilledUnitId))){
                ad.getPlacementId()
            }else{
                mFilledUnitId
            } ?: ad.getPlacementId()
        }
        tryFill()
    }

    override fun onAdLoadFailure(ad: AdController, adError: AdLoadError) {
        val adMobIndex = mLoadedUnitIds.indexOf(ad.getPlacementId())
        printLog(
            mPlacementId,
            "notifyAdLoadFailure platform:${ad.getPlatformName()},AdMobIndex:${adMobIndex},pid:${ad.getPlacementId()}"
        )
        if(ad.getPlatformId() != 50002){
            return
        }
        mUnitQueue.remove(ad.getPlacementId())
        tryFill()
    }

    /**
     * 标记已就绪并尝试填充
     */
    override fun onReady() {
        mReady = true
        tryFill()
    }

    /**
     * Example with queue [A, B] after onReady: B succeeds, but A is still the head, so nothing
     * happens. A then fails, the queue becomes [B], its head equals mFilledUnitId, and fill(B,
     * true) runs.
     */
    private fun tryFill() {
        if (!mReady) {
            return
        }
        // 所有广告位都已加载失败，按最低广告位记录失败
        if (mUnitQueue.isEmpty()) {
            fill(mLowestSelectedAdMobUnit, false)
        } else {
            // 队首广告位已加载成功时才记录命中
            if (mUnitQueue[0] == mFilledUnitId) {
                fill(mUnitQueue[0], true)
            }
        }
    }

    /**
     * 记录本次填充结果，并在需要时更新保存的广告位等级；只执行一次
     *
     * @param fillPlacementId 命中的广告位id
     * @param hasShowed       是否加载成功
     */
    private fun fill(fillPlacementId: String, hasShowed: Boolean) {
        if (mFilling) {
            return
        }
        // Set first, so every later tryFill returns at once and only the first settled outcome is
        // recorded.
        mFilling = true
        val levelIndex =
            mChains.map { adData -> adData.placementId }.indexOf(fillPlacementId)
        val adMobIndex = mLoadedUnitIds.indexOf(fillPlacementId)
        // 上次记录的填充广告位 id
        val preferences = GlobalConfig.getInstance().globalContext.getSharedPreferences("lib_ad_cloud_smith_v2", Context.MODE_PRIVATE)
        val failedPlacement: String? = preferences.getString("cs_last_fill_unit_id_" + mCloudSmithKey, "")
        if (hasShowed) {
            printLog(
                mPlacementId,
                "Fill Hit LevelIndex:" + levelIndex + ",AdMobIndex:" + adMobIndex +
                        ",placementId:" + fillPlacementId
            )
            // 与上次记录的填充广告位相同时才调整等级
            if (TextUtils.equals(fillPlacementId, failedPlacement)) {
                // When the same unit is hit twice in a row, the level drops by one, 0 stays 0, and
                // the last index maps to mChainSize - 3. Example with 5 chains: index 2 gives 1,
                // and index 4 gives 2.
                val newLevelIndex = if (levelIndex == 0) {
                    0
                } else if (levelIndex == mChainSize - 1) {
                    mChainSize - 3
                } else {
                    levelIndex - 1
                }
                // Written with apply, and only when the new level differs from mOriginLevel.
                if (newLevelIndex != mOriginLevel) {
                    preferences.edit().putInt("cs_level_" + mCloudSmithKey, newLevelIndex).apply()
                }
                printLog(
                    mPlacementId,
                    "AdLevel:" + mOriginLevel + "->" + newLevelIndex
                )
                // Clearing the record makes the next outcome start a new pair.
                ForecastUtils.saveLastFillUnitId(mCloudSmithKey, "")
            } else {
                ForecastUtils.saveLastFillUnitId(
                    mCloudSmithKey,
                    fillPlacementId
                )
            }
        } else {
            printLog(
                mPlacementId,
                "Failure Hit LevelIndex:" + levelIndex + ",AdMobIndex:" + adMobIndex +
                        ",placementId:" + fillPlacementId
            )
            // 上次也记录为失败时才调整等级
            if (TextUtils.equals("_lib_ad_fail_unit_id", failedPlacement)) {
                // After two failures in a row, the index moves one step later, capped at the last
                // index, and is then mapped as for a hit. Example with 5 chains: index 2 becomes
                // 3, giving 2; index 4 stays 4, giving 2.
                val lastIndex = mChainSize - 1
                val clampedIndex = Math.min(levelIndex + 1, lastIndex)
                val newLevelIndex = if (clampedIndex == 0) {
                    0
                } else if (clampedIndex == lastIndex) {
                    mChainSize - 3
                } else {
                    clampedIndex - 1
                }
                if (newLevelIndex != mOriginLevel) {
                    preferences.edit().putInt("cs_level_" + mCloudSmithKey, newLevelIndex).apply()
                }
                printLog(
                    mPlacementId,
                    "AdLevel:" + mOriginLevel + "->" + newLevelIndex
                )
                ForecastUtils.saveLastFillUnitId(mCloudSmithKey, "")
            } else {
                ForecastUtils.saveLastFillUnitId(
                    mCloudSmithKey,
                    "_lib_ad_fail_unit_id"
                )
            }
        }
    }

    override fun onAdRequest(ad: AdController) {
        // This index comes from mUnitQueue, so it shifts once failures are removed; it is only
        // logged.
        val adMobIndex = mUnitQueue.indexOf(ad.getPlacementId())
        printLog(
            mPlacementId,
            "notifyAdRequest platform:${ad.getPlatformName()},AdMobIndex:${adMobIndex},pid:${ad.getPlacementId()}"
        )
    }

    // 不输出任何内容
    private fun printLog(amberPlacementId: String, log: String) {
    }
}

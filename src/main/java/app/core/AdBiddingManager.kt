/*
 * 竞价决策：构造时按 Google 广告和 FB bidding 拆分 controllers，并在主线程 3 秒和 7 秒后推进 timeSpan。调用方向 loadedBids 和
 * loadedGoogleAds 添加已加载的广告，然后调用 evaluateBids。evaluateBids 只保留 ecpm 最高的 bid 并拒绝其余的，再根据当前时间段交给
 * compareWithGoogleAds，由它 accept 或 reject。两个列表都是普通可变列表，没有加锁。
 */
package app.core

import android.os.Handler
import android.os.Looper

/**
 * 竞价管理类
 *
 * 管理整个竞价周期，并决定是否优先展示FB广告
 * */
class AdBiddingManager(
    val controllers: List<AdController3>
) {
    var timeSpan = TimeSpan.TIME_SPAN_0_3

    val googleControllers = controllers.filter { BidUtils.isGoogleAd(it) }.toMutableList()

    val loadedGoogleAds = mutableListOf<AdController3>()
    /**
     * Number of bidding controllers. In the first window, a decision waits until loadedBids
     * reaches this size.
     */
    var expectedCount = controllers.filter { BidUtils.isFbBidding(it) }.size

    val loadedBids = mutableListOf<AdCreativeNotifier>()

    companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }

    init {
        BidUtils.log("TimeSpan:$timeSpan ↓↓↓ \n\b")
        BidUtils.log(
            "GoogleAd ecpm如下：${
                googleControllers
                    .map { BidUtils.ecpm(it) }
                    .joinToString(separator = ", ")
            }"
        )
        // Both posts capture this manager, so it stays reachable until 7 s pass. timeSpan only
        // ever moves forward.
        mainHandler.postDelayed({
            this.timeSpan = TimeSpan.TIME_SPAN_3_7
        }, 3000)
        mainHandler.postDelayed({
            this.timeSpan = TimeSpan.TIME_SPAN_OVER_7
        }, 7000)
    }

    fun evaluateBids() {
        if (loadedBids.isEmpty()) {
            return
        }
        var maxFbBidding: AdCreativeNotifier? = loadedBids.maxByOrNull { slot: AdCreativeNotifier ->
            BidUtils.ecpm(
                slot.controller
            )
        }
        if (maxFbBidding == null) {
            return
        }

        // A bid without a bidder counts as the highest.
        val isBiggerThanOtherBid: Boolean =
            maxFbBidding.bidder?.isHighestBid() ?: true// 是否比其它预载中的bidding高
        if (isBiggerThanOtherBid) {
            (loadedBids - maxFbBidding) // 保留最大的
                .forEach { current: AdCreativeNotifier ->
                    current.reject("because Max(fb_bidding) is bigger than current fb bidding.")
                }
            // A bid that is already handled is not decided again.
            if (!maxFbBidding.isHandled) {
                when (timeSpan) {
                    // Example: with 3 bidding controllers and 2 loaded bids, nothing is decided
                    // before 3 s.
                    TimeSpan.TIME_SPAN_0_3 -> if (expectedCount == loadedBids.size) {// 场景1：广告都加载过
                        compareWithGoogleAds(maxFbBidding, false)
                    }

                    TimeSpan.TIME_SPAN_3_7 -> {// 场景2：得到其它广告当前加载状态,按当前广告加载情况进行优先展示
                        compareWithGoogleAds(maxFbBidding, false)
                    }

                    TimeSpan.TIME_SPAN_OVER_7 -> {// 场景3：超时了
                        compareWithGoogleAds(maxFbBidding, true)
                    }
                }
            }
        }
    }

    fun compareWithGoogleAds(
        max_fb: AdCreativeNotifier,
        isTimeout: Boolean
    ) {
        val maxFbEcpm = BidUtils.ecpm(max_fb.controller)
        // Falls back to -1.0 when no Google ad has loaded, so any non-negative fb ecpm passes this
        // check.
        val maxGoogleEcpm =
            loadedGoogleAds
                .map { BidUtils.ecpm(it) }
                .maxOrNull() ?: -1.0 // 广告较多时，可换种方式计算最大值
        // A tie goes to Google.
        if (maxFbEcpm <= maxGoogleEcpm) {
            max_fb.reject("because Max(loaded_google_ad) is bigger than fb bidding.")
            return
        }
        if (isTimeout) {
            max_fb.accept("because timeout and ecpm is bigger than Max(loaded_google_ad) and the fb is current max(fb_bidding).")
        } else {
            // 广告较多时，可换种方式计算最大值
            val maxGoogleLoadingEcpm = googleControllers
                .map { BidUtils.ecpm(it) }
                .maxOrNull() ?: -1.0
            // googleControllers holds every Google controller, loaded or not. Example: fb 5.0,
            // loaded Google max 3.0, all Google max 6.0: no accept or reject before 7 s, then
            // accepted at timeout.
            if (maxFbEcpm > maxGoogleLoadingEcpm) {
                max_fb.accept("because ecpm is bigger than Max(loaded or loading Google Ad) and the fb is current max(fb_bidding).")
            }
        }
    }


}

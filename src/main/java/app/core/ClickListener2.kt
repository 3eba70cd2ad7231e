package app.core

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Listeners picked by kind: 1 an AdMob ad's paid event, 2 a rewarded ad's reward, 10 an
 * AppLovin native ad's revenue (kept on its controller), 15 a pull to refresh of the channel page.
 */
class ClickListener2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener, MaxAdRevenueListener, OnPaidEventListener, OnUserEarnedRewardListener,
    AppLovinAdClickListener {

    override fun onRefresh() {
        if (kind == 15) {
            // A pull starts the channel's news again from the first page.
            (target as ChannelDetailActivity).viewModel.refresh(true)
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        if (kind == 10) {
            val controller = (target as AppLovinNativeAd2).adController
            if (controller != null && ad.revenue > 0.0) {
                controller.revenue = ad.revenue
            }
            AdLog.info("AppLovinNativeAd==> revenue paid: ${ad.revenue}")
        }
    }

    override fun onPaidEvent(value: AdValue) {
        AdLog.info("Admob paid event: ${value.valueMicros} ${value.currencyCode}")
    }

    /** Kind 8: a click on an AppLovin interstitial without MAX goes to the ad's listener. */
    override fun adClicked(ad: AppLovinAd?) {
        if (kind == 8) {
            val holder = target as AppLovinInterstitialHolder
            holder.listener.onAdClicked(holder)
        }
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        AdLog.info("Admob reward earned: ${reward.amount} ${reward.type}")
    }
}

package app.core

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Hands the AdMob rewarded ad that loaded (or the failure) to [ad]; [kind] 0 is the only use. */
class AdmobRewardedLoadCallback(@JvmField val ad: AdmobRewardedAd, @JvmField val kind: Int) : RewardedAdLoadCallback() {

    override fun onAdLoaded(loaded: RewardedAd) {
        ad.rewardedAd = loaded
        ad.onPlatformLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        ad.onPlatformFailed(error.message)
    }
}

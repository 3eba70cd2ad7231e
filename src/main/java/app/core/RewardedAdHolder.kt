package app.core

/** A rewarded ad being shown, and who is told when the user earns the reward. */
class RewardedAdHolder(@JvmField val rewardListener: RewardListener) {

    interface RewardListener {
        fun onUserEarnedReward()
    }
}

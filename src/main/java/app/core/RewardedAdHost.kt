package app.core

import android.app.Activity

/** A loaded full-screen ad the app can ask whether it's ready and show over an activity. */
interface RewardedAdHost {
    fun isReady(): Boolean

    fun show(activity: Activity?)
}

package app.core

import android.app.Activity
import android.content.Intent
import com.elteren.news.radar.ui.main.MainActivity

/**
 * What a screen does once the full-screen ad asked for at one of its steps is done: [onResult]
 * says whether it was shown, [onLoadResult] whether one was there to show, [onAdClose] that it
 * was closed.
 */
interface AdCallback {
    fun onResult(shown: Boolean) {}

    fun onLoadResult(loaded: Boolean) {}

    fun onAdClose() {}
}

/**
 * The callback of a screen step: once the ad of [scene] is done (shown and closed, or none to
 * show) the step goes on. Kind 1: the summary page's leave steps: "s_click_home" goes to the home
 * screen, and the page closes.
 */
fun AdCallback(kind: Int, scene: String, activity: Activity): AdShowCallback = LeaveAfterAd(kind, scene, activity)

private class LeaveAfterAd(
    private val kind: Int,
    private val scene: String,
    private val activity: Activity,
) : AdShowCallback() {
    // Not shown, or shown and then closed: either way the step goes on.
    // Ends once: with nothing shown, or when the shown ad is closed.
    override fun onAdFinished(shown: Boolean) = leave()

    private fun leave() {
        if (activity.isFinishing) return
        if (scene == "s_click_home") {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
        activity.finish()
    }
}

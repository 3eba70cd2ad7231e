package app.core

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity

/**
 * Moves the region page on to the first login once its first interstitial is settled: shown, not
 * shown, or not ready in time (DelayedNotifier). [dialogShown] tells whether Continue showed the
 * loading dialog, which is then dismissed. A result that arrives while the page is in the
 * background waits in [pendingResult] until the page resumes.
 */
class RegionFirstAdListener(
    val dialogShown: Boolean,
    page: RegionAndLanguageActivity,
) : AdShowCallback(), AdCloseListener {

    var activity: RegionAndLanguageActivity? = page
    var pendingResult: Boolean? = null

    /** Set by the first [onAdTriggered]; the page moves on only once. */
    private var triggered = false

    /** The wait ran out with no ad to show. */
    override fun onResult(isShow: Boolean) = onAdResult(isShow)

    override fun onAdResult(isShow: Boolean) {
        val page = activity ?: return
        if (triggered) return
        if (!page.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // RegionAndLanguageActivity.onResume delivers it.
            pendingResult = isShow
            page.pendingAction = this
            return
        }
        onAdTriggered(isShow)
    }

    /** The ad is over: the For You queue of the main screen may now start (as the privacy page's listener posts it). */
    override fun onAdClose() {
        SharedEventBus.getDefault().post(AdClosedEvent(adName, LaunchSource.NEW_USER_LOCATION))
    }

    private val adName: String = page.adLoadTimer.getAdName()

    fun onAdTriggered(isShow: Boolean) {
        if (triggered) return
        triggered = true
        val page = activity ?: return
        if (dialogShown && page.loadingDialog.isShowing) {
            page.loadingDialog.dismiss()
        }
        val logger = CallbackRegistry.listenerHub
        logger.tag("RegionPage")
        logger.log("first ad trigger $isShow")
        val intent = Intent(page, FirstLoginActivity::class.java)
        AdShowCallback.putSource(intent, LaunchSource.NEW_USER_LOCATION)
        page.startActivity(intent)
        page.finish()
        // When no ad showed, the close is raised here.
        if (!isShow) onAdClose()
    }
}

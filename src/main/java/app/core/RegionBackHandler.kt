/*
 * Handles two callbacks of the region and language screen, chosen by kind, and always returns
 * Unit. For kind 0, the first back press shows the waiting dialog and records it in dialogShown,
 * and a later press finishes the activity.
 */
package app.core

import com.elteren.news.radar.ui.region.RegionAndLanguageActivity

class RegionBackHandler(
    private val activity: RegionAndLanguageActivity,
    private val kind: Int
) : Function1<Any?, Any> {
    // Kind 0 handles the back press; any other kind runs the continue action once confirmed
    override operator fun invoke(value: Any?): Any {
        when(kind){
            0,->{
                AnalyticsHelper.logEvent(Analytics.app(), "first_region_back")
                if (activity.dialogShown) {
                    activity.finish()
                } else {
                    if (!activity.waitingDialog.isShowing) {
                        activity.waitingDialog.show()
                        activity.dialogShown = true
                    }
                }
            }
            else ->{
                // value must be a Boolean here, or the cast throws; false does nothing.
                val confirmed = (value as Boolean)
                if (confirmed) {
                    activity.onContinueClick()
                }
            }
        }
        return Unit
    }
}

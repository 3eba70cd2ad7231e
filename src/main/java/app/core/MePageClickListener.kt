/*
 * Handles taps on the three entries of the Me page, one per mode: 0 opens location editing, 1
 * opens interest management, and any other mode opens the widget screen. Each branch hides that
 * entry's badge and records the click in preferences. It then starts the screen and finally asks
 * the fragment to show its notification prompt if needed. Only modes 0 and 1 log an analytics
 * event.
 */
package app.core

import android.content.Intent
import android.view.View
import app.core.ReferrerSource as EntrySource
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.me.WidgetActivity

class MePageClickListener(val binding: FragmentMeBinding, val fragment: MeFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val tag = MeFragment.TAG
                AnalyticsHelper.trackEvent(Analytics.tracker(), "me_location_click")
                binding.locationBadge.setVisibility(View.GONE)
                val prefs = Analytics.preferences()
                prefs.clickedLocation = true
                val defaultValue = EditLocationActivity.defaultValue
                val context = fragment.requireContext()
                // The location screen is opened through a helper, with the Me page passed as its
                // entry source, not through a plain intent.
                RoomCoroutines.openEditLocation(context, EntrySource.ME)
                fragment.showNotificationPromptIfNeeded()
            }
            1 -> {
                val tag = MeFragment.TAG
                Analytics.tracker().logEvent("category_click", Pair("from", "me"))
                binding.interestsBadge.setVisibility(View.GONE)
                val prefs = Analytics.preferences()
                prefs.clickedMyInterests = true
                val y1 = InterestsManagerActivity.ZERO
                val context = fragment.requireContext()
                context.startActivity(Intent(context, InterestsManagerActivity::class.java))
                fragment.showNotificationPromptIfNeeded()
            }
            else -> {
                val tag = MeFragment.TAG
                binding.widgetBadge.setVisibility(View.GONE)
                val prefs = Analytics.preferences()
                prefs.clickedWidget = true
                val initialState = WidgetActivity.INITIAL_STATE
                // This branch takes its context from the clicked view, while the other two take it
                // from the fragment.
                val context = v.getContext()
                context.startActivity(Intent(context, WidgetActivity::class.java))
                fragment.showNotificationPromptIfNeeded()
            }
        }
    }
}

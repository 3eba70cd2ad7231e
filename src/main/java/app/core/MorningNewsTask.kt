package app.core

import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity

/** Fills what the lock-screen brief page does not carry in its intent: the location name. */
object MorningNewsTask {
    /** A missing location leaves the layout's text in place. */
    @JvmStatic
    suspend fun start(activity: ScreenMorningActivity) {
        val location = Analytics.locationRepository().refreshLocation(false) ?: return
        activity.binding.tvLocation.text = location.cityName
    }
}

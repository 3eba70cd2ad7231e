package app.core

import com.elteren.news.radar.ui.main.MainActivity

/** Whether the main screen is open, so a push click lands on it instead of starting the app. */
object MainState {
    @JvmStatic
    fun isActive(): Boolean = ActivityTracker3.activities.any { it is MainActivity && !it.isFinishing }
}

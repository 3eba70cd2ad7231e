package app.core

import androidx.activity.OnBackPressedCallback
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity

/** Back on the lock-screen news page ([kind] 5): the page closes and reports the dismissal as "back". */
class ScreenBackHandler(private val activity: ScreenMorningActivity, private val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        activity.morningType = "back"
        activity.finish()
    }
}

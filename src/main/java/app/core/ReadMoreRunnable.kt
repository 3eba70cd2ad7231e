/*
 * Runs one of two actions on the detail screen, chosen by mode: mode 0 reveals and animates the
 * read-more view, any other mode pulses it.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.ui.home.detail.DetailActivity

class ReadMoreRunnable(@JvmField val activity: DetailActivity, @JvmField val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                (activity.binding.tvReadMore as AppCompatTextView).visibility = View.VISIBLE
                // Animates from 0 to 1 over 1400, right after the view is made visible.
                activity.animateScale(1400, floatArrayOf(0f, 1f), 0)
            }
            else -> DetailActivity.pulse(activity)
        }
    }
}

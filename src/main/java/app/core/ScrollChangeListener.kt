package app.core

import android.view.View
import com.elteren.news.radar.ui.home.detail.DetailActivity

/**
 * Scrolling of the detail page's web view: while the page moves, the read-more prompt is hidden
 * and its pending pop is dropped; the next touch release schedules it again.
 */
class ScrollChangeListener(val activity: DetailActivity) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY == oldScrollY) return
        val prompt = activity.binding.tvChat
        prompt.removeCallbacks(activity.startListener)
        prompt.removeCallbacks(activity.stopListener)
        prompt.scaleX = 0f
        prompt.scaleY = 0f
    }
}

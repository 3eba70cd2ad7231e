/*
 * Routes a click on the detail screen by a fixed mode: 0 passes the view to the activity's own
 * click handler, 1 copies the page address to the clipboard and shows a confirmation, and any
 * other value logs a back event and closes the activity.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.detail.DetailActivity

class DetailClickListener(private val au: DetailActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> au.onClick(view)
            1 -> {
                EventTracker.track(NewsRepository.analytics(), "news_detail_url")
                val copyContent = au.pageUrl
                val cm = au.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip's label comes from the share string resource and its text is the page
                // URL.
                val mClipData = ClipData.newPlainText(AppUtils2.getStringById(R.string.share), copyContent)
                cm.setPrimaryClip(mClipData)
                Toast.makeText(au, R.string.copied, Toast.LENGTH_SHORT).show()
            }
            else -> {
                NewsAnalytics.trackNewsBack("detail_readMore")
                au.finish()
            }
        }
    }
}

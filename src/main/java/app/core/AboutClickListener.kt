/*
 * Handles a click on the about screen: mode 0 finishes that activity, and any other mode starts
 * the test activity while the about screen stays beneath it.
 */
package app.core

import android.content.Intent
import android.view.View
import com.elteren.news.radar.ui.me.AboutActivity
import com.elteren.news.radar.ui.test.TestActivity

class AboutClickListener(val activity: AboutActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val flags = AboutActivity.DEFAULT_FLAGS
                activity.finish()
            }
            else -> {
                val flags = AboutActivity.DEFAULT_FLAGS
                activity.startActivity(Intent(activity, TestActivity::class.java))
            }
        }
    }
}

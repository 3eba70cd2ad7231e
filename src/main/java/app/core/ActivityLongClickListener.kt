/*
 * Handles a long click in one of two ways chosen by kind. Kind 0 treats the callback as the about
 * screen and opens the log viewer. Any other kind passes the callback and view to a helper and
 * returns its result.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.elteren.news.radar.log.LogcatActivity
import com.elteren.news.radar.ui.me.AboutActivity

class ActivityLongClickListener(@JvmField val callback: KeyEvent.Callback, @JvmField val kind: Int) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when (kind) {
            0 -> {
                val activity: Context = callback as AboutActivity
                activity.startActivity(Intent(activity, LogcatActivity::class.java))
                // Returning false leaves the long click unconsumed, so other handlers can still
                // react to it.
                return false
            }
            else -> return com.applovin.impl.adview.b.b(callback as com.applovin.impl.adview.b, v)
        }
    }
}

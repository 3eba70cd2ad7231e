/*
 * Handles clicks on the following screen. Mode 0 behaves like the back button, and any other mode
 * opens ChannelsActivity with the extra from set to following.
 */
package app.core

import android.content.Intent
import android.view.View
import com.elteren.news.radar.ui.follow.ChannelsActivity
import com.elteren.news.radar.ui.follow.FollowingActivity

class FollowingClickListener(val activity: FollowingActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) = when (mode) {
        0 -> {
            val s = FollowingActivity.INITIAL_VALUE

            activity.onBackPressedDispatcher.onBackPressed()
        }

        else -> {
            val s = FollowingActivity.INITIAL_VALUE

            val intent = Intent(activity, ChannelsActivity::class.java)
            // Lets ChannelsActivity see which screen opened it.
            intent.putExtra("from", "following")
            activity.startActivity(intent)
        }
    }
}

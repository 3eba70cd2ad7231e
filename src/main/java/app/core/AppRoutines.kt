package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elteren.news.radar.ui.follow.ChannelsActivity

/** Navigation shortcuts of the news lists. */
object AppRoutines {
    /** Opens the channel discovery page, reached from [from]. */
    @JvmStatic
    fun openChannels(context: Context, from: String) {
        val intent = Intent(context, ChannelsActivity::class.java).putExtra("from", from)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

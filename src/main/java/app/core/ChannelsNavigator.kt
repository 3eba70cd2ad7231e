package app.core

import android.content.Context
import android.content.Intent
import com.elteren.news.radar.ui.follow.ChannelsActivity

/** Opens the "explore channels" page. */
object ChannelsNavigator {
    /** [from] names the place it was opened from; the page reports it. */
    @JvmStatic
    fun open(context: Context, from: String) {
        val intent = Intent(context, ChannelsActivity::class.java).putExtra("from", from)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

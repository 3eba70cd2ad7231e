/*
 * Opens a channel's page through CommonUtils from an Activity, or through a direct intent from any
 * other context.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import info.garlalix.news.model.NewsSource

/** Opens a channel's page. */
object ChannelDetailLauncher {
    @JvmStatic
    fun open(context: Context, channel: NewsSource, from: String) {
        if (context is Activity) {
            CommonUtils.openChannelDetail(context, channel, from)
            return
        }
        // Outside an Activity, the channel and its origin travel in a bundle under "bundle".
        // FLAG_ACTIVITY_NEW_TASK is needed because a non-Activity context has no task of its own.
        val bundle = Bundle()
        bundle.putParcelable("data", channel)
        bundle.putString("from", from)
        context.startActivity(
            Intent(context, ChannelDetailActivity::class.java)
                .putExtra("bundle", bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/*
 * Starts the short TV player screen for a video, passing its link and the caller's source tag as
 * extras.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elteren.news.radar.push.config.ShortTvEntity
import com.elteren.news.radar.ui.home.short_tv.FreeShortTvActivity

/** Opens a short TV video in its player page. */
object ShortTvLauncher {
    @JvmStatic
    fun open(context: Context, video: ShortTvEntity, from: String) {
        val intent = Intent(context, FreeShortTvActivity::class.java)
            .putExtra("link", video.url)
            .putExtra("from", from)
        // A non-activity context has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK here.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

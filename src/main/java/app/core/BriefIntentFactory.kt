package app.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elteren.news.radar.push.BriefData
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import info.garlalix.weather.ui.utils.PushExtras

/**
 * Makes the intent of a brief push's full-screen page: the lock-screen brief with the brief's news,
 * morning or evening title, push id, push type and scene.
 */
class BriefIntentFactory(
    private val context: Context,
    private val brief: BriefData,
    private val pushId: Int,
    private val pushType: String,
    private val pushExtras: PushExtras,
) : () -> Intent {
    override fun invoke(): Intent {
        val content = Bundle()
        // putParcelableArrayList accepts only an ArrayList, hence the copy of brief.news.
        content.putParcelableArrayList("content", ArrayList(brief.news))
        return Intent(context, ScreenMorningActivity::class.java).apply {
            putExtra("content", content)
            putExtra("select", brief.morning)
            putExtra("push_id", pushId)
            putExtra("push_type", pushType)
            putExtra("scene", pushExtras.showScene)
        }
    }
}

/** A push whose extras forbid ringing is posted silently. */
fun ForecastUtils.Companion.silenceNotification(builder: NotificationBuilder, extras: PushExtras, context: Context) {
    if (!extras.canRing) {
        builder.silent = true
    }
}

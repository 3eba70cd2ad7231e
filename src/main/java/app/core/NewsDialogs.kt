package app.core

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import info.garlalix.news.model.News

/** The trending news dialog that pages show over themselves, opened from [ReferrerSource]. */
object NewsDialogs {
    /**
     * A dialog showing [news]; [launcher] opens the news page from it (null starts it plainly).
     * The launcher only ever gets intents, whatever input type its holder declares.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(context: Context, news: News, referrer: ReferrerSource, launcher: ActivityResultLauncher<*>?): TrendingNewsDialog =
        TrendingNewsDialog(context, news, referrer, launcher as IntentLauncher?)
}

/** The same dialog factory under the name the trending list uses. */
object Config {
    @JvmStatic
    fun createDialog(context: Context, news: News, referrer: ReferrerSource, launcher: ActivityResultLauncher<*>?): TrendingNewsDialog =
        NewsDialogs.create(context, news, referrer, launcher)
}

/** Run once the dialog is closed. */
var TrendingNewsDialog.onClose: (() -> Unit)?
    get() = dismissListener
    set(value) {
        dismissListener = value
    }

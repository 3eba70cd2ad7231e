package app.core

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.os.CancellationSignal
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.room.CoroutinesRoom
import info.garlalix.news.model.News
import java.util.concurrent.Callable
import kotlinx.coroutines.launch

// What the news action menus do: bookmark look-ups and saves, short messages, night mode.

/** Whether a news with [link] is bookmarked. */
suspend fun AnalyticsTracker2.isBookmarked(link: String?): Boolean = Analytics.newsRepository().isLinkBookmarked(link)

/** Whether a news with [link] is bookmarked. */
suspend fun NewsRepository.isLinkBookmarked(link: String?): Boolean {
    if (link.isNullOrEmpty()) return false
    val db = newsDatabase
    val statement = RoomStatement.acquire(1, "SELECT COUNT(*) FROM NewsBookmarkEntity WHERE link = ?")
    statement.bindString(1, link)
    return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
        val cursor = db.query(statement)
        try {
            cursor.moveToFirst() && cursor.getInt(0) > 0
        } finally {
            cursor.close()
            statement.release()
        }
    })
}

/** Where bookmarks are kept. */
fun Analytics.bookmarkStore(): NewsRepository = newsRepository()

/** Bookmarks [news] (in the background) unless it already is. */
fun NewsRepository.bookmark(news: News) {
    Analytics.scope.launch {
        if (!news.isBookmark && !isNewsBookmarked(news.id)) toggleBookmark(news)
    }
}

/** Shows the string [id] briefly. */
fun Context.toast(@StringRes id: Int) {
    Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
}

/** Turns night mode on, remembering it under this key. */
fun String.nightMode() {
    SZTracker.getInstance().setStorageBoolean(this, true)
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
}

/** The news text shown under the title. */
val News.description: String?
    get() = summary

/** A white, square ripple background with the default highlight. */
fun Context.createRippleDrawableDefault(): RippleDrawable = AppUtils3.createRippleDrawableDefault(this, 0, 0f, 0, 7)

package app.core

import android.content.Intent
import com.elteren.news.radar.ui.home.comment.CommentActivity
import info.garlalix.news.model.News

// The intent extras of a comment page, as its lazy providers ([CommentLazyProvider]) read them.

/** Where the page was opened from (the "from" extra). */
val CommentActivity.from: Lazy<String?>
    get() = lazy { intent.getStringExtra("from") }

/** The news the comments are about (the "news" extra). */
val CommentActivity.news: Lazy<News?>
    get() = lazy { intent.readNews() }

/** The news an intent carries in its "news" extra. */
fun Intent.readNews(): News? = getParcelableExtra("news") as? News

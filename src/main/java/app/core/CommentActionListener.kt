package app.core

import android.app.Activity
import android.content.Intent
import android.view.View
import com.elteren.news.radar.ui.home.comment.CommentActivity
import info.garlalix.news.model.News

/**
 * Opens the comments of [news] from the summary page's action row: kind 0 (the write-comment box)
 * opens them with the keyboard up, kind 1 (the comment count) just opens them.
 */
class CommentActionListener(private val news: News, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        val intent = Intent(context, CommentActivity::class.java)
            .putExtra("from", "overview")
            .putExtra("news", news)
            .putExtra("keyboardShow", kind == 0)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

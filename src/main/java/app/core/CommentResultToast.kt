/*
 * Called from a coroutine, it shows a short success or failure toast for the comment after
 * DelayHelper.delay(200).
 */
package app.core

import android.widget.Toast
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.comment.CommentActivity

class CommentResultToast(val success: Boolean, val activity: CommentActivity) {
    suspend fun show() {
        DelayHelper.delay(200)
        val tip = if (success) R.string.comment_successfully else R.string.comment_failed
        Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show()
    }
}

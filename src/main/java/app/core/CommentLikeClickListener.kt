/*
 * Toggles a comment's like when its like button is tapped. It flips the flag, moves the count by
 * one and redraws the button. It then posts a LIKE_CHANGE feed event for the comment and its news
 * on the shared bus, and launches a CommentLikeUpdate on the app scope.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.core.ItemCommentTemplateBinding as CommentViewHolder
import info.garlalix.news.datasource.network.model.NetworkComment

class CommentLikeClickListener(
    val comment: NetworkComment,
    val holder: CommentViewHolder,
    val newsHost: CommentItem,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val likeView = this@CommentLikeClickListener.holder.tvLike
        val news = newsHost.news
        val current = comment

        // Checked before the flip below, so the pop plays only when a like is being added, never
        // when one is removed.
        if (!this@CommentLikeClickListener.comment.isLike) {
            markPatch(likeView)
        }

        val newLike = !current.isLike
        current.isLike = newLike
        // The count follows the new flag: liking at 4 gives 5, and unliking at 5 gives 4.
        if (newLike) current.likeCount++ else current.likeCount--

        updateLikeView(likeView, current, position)

        val event = FeedEvent(
            EventType.LIKE_CHANGE,
            current,
            news
        )

        SharedEventBus.flowFor(FeedEvent::class.java).post(event)

        CoroutineLauncher.launch(
            Analytics.appScope, null, CommentLikeUpdate(this.comment, null), 3
        )
    }

    /** The like button pops, as a like is added. */
    private fun markPatch(view: View) = AnimationUtils.playLikeAnimation(view)

    /** Shows [comment]'s like state and count on [view], the like button of row [position]. */
    private fun updateLikeView(view: AppCompatTextView, comment: NetworkComment, position: Int) {
        view.isSelected = comment.isLike
        // A count of zero or less shows an empty label instead of a number.
        view.text = if (comment.likeCount > 0) comment.likeCount.toString() else ""
    }
}

package app.core

import android.view.View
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

        // markPatch runs only when the comment goes from unliked to liked.
        if (!this@CommentLikeClickListener.comment.isLike) {
            markPatch(likeView)
        }

        val newLike = !current.isLike
        current.isLike = newLike
        // The count follows the toggle: 5 becomes 6 on like and returns to 5 on unlike.
        if (newLike) current.likeCount++ else current.likeCount--

        updateLikeView(likeView, current, position)

        val event = FeedEvent(
            EventType.LIKE_CHANGE,
            current,
            news
        )

        // Posted after the local update, so listeners see the new isLike and count.
        SharedEventBus.flowFor(FeedEvent::class.java).post(event)

        CoroutineLauncher.launch(
            Analytics.appScope, null, CommentLikeUpdate(this.comment, null), 3
        )
    }
}

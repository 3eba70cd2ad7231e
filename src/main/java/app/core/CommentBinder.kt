package app.core

import android.view.View
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import info.garlalix.news.datasource.network.model.NetworkComment

/** Fills a comment row (item_comment_template) from one comment. */
object CommentBinder {

    /**
     * Binds [item] (a [CommentItem] or a [NetworkComment]) into [binding]: author, avatar, time,
     * text and likes. [showReply] shows the reply action. [payloads], [position], [listener] and
     * [from] are the row's bind context; a payload-only rebind updates just the likes.
     */
    @JvmStatic
    fun bindComment(
        binding: ItemCommentTemplateBinding,
        payloads: List<Any>?,
        position: Int,
        item: Any,
        listener: Any?,
        showReply: Boolean,
        from: String,
    ) {
        val comment = when (item) {
            is CommentItem -> item.comment
            is NetworkComment -> item
            else -> throw IllegalArgumentException("Not a comment: $item")
        }
        bindLikes(binding, comment)
        if (!payloads.isNullOrEmpty()) return

        binding.tvUserName.text = comment.displayName
        binding.tvContent.text = comment.commentContent
        // createTime is in seconds.
        binding.tvCommentTime.text = TimeUtils.formatRelativeTime(comment.createTime * 1000)
        binding.tvReply.visibility = if (showReply) View.VISIBLE else View.GONE

        val avatar = binding.ivUserHead
        val request = ImageRequest.Builder(avatar.context)
            .data(comment.photoUrl.ifEmpty { null })
            .target(avatar)
            .transformations(CircleCropTransformation())
            .build()
        avatar.context.imageLoader().enqueue(request)
    }

    /** The like count and whether the user liked the comment. */
    @JvmStatic
    fun bindLikes(binding: ItemCommentTemplateBinding, comment: NetworkComment) {
        binding.tvLike.isSelected = comment.isLike
        binding.tvLike.text = if (comment.likeCount > 0) comment.likeCount.toString() else ""
    }
}

package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of an item_noti_reaction row (someone liked or answered the user's comment): the
 * row itself also serves as the news area.
 */
class ReactionNotiHolder(
    private val rootView: ConstraintLayout,
    val ivHead: AppCompatImageView,
    val ivNewsImg: AppCompatImageView,
    val layoutNews: ConstraintLayout,
    val tvComment: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvReplyTime: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The same views under the names the binder uses.
    val avatar: AppCompatImageView get() = ivHead
    val newsImage: AppCompatImageView get() = ivNewsImg
    val content: AppCompatTextView get() = tvComment
    val newsTitle: AppCompatTextView get() = tvNewsTitle

    /** "liked · time" or "commented on · time". */
    val actionText: AppCompatTextView get() = tvReplyTime
}

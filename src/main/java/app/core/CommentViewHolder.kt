package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of an item_noti_mention row (someone answered or liked the user's comment): the row
 * itself also serves as the news area's parent.
 */
class CommentViewHolder(
    private val rootView: ConstraintLayout,
    val ivHead: AppCompatImageView,
    val ivNewsImg: AppCompatImageView,
    val layoutMain: ConstraintLayout,
    val newsArea: View,
    val tvComments: AppCompatTextView,
    val tvName: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvReplyComments: AppCompatTextView,
    val tvReplyTime: AppCompatTextView,
    val vLine: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The same views under the names the binder uses.
    val itemView: ConstraintLayout get() = rootView
    val headIcon: AppCompatImageView get() = ivHead
    val newsImage: AppCompatImageView get() = ivNewsImg
    val nameText: AppCompatTextView get() = tvName
    val commentsText: AppCompatTextView get() = tvComments
    val replyText: AppCompatTextView get() = tvReplyComments
    val newsTitleText: AppCompatTextView get() = tvNewsTitle

    /** The news area: a tap opens the news the comment is under. */
    val replyButton: View get() = newsArea

    /** "mentioned you · time" or "liked your comment · time". */
    val titleText: AppCompatTextView get() = tvReplyTime
}

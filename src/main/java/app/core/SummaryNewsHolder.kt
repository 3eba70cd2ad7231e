package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of an item_summary_news row (a related news card under a summary). */
class SummaryNewsHolder(
    private val rootView: ConstraintLayout,
    val ivMore: AppCompatImageView,
    val ivNewsImg: AppCompatImageView,
    val ivNewsSource: AppCompatImageView,
    val ivShare: AppCompatImageView,
    val ivVideoFlag: AppCompatImageView,
    val tvComment: AppCompatTextView,
    val tvLike: AppCompatTextView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvPublishTime: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The same views under the names the binders use.
    val moreArea: AppCompatImageView get() = ivMore
    val newsImage: AppCompatImageView get() = ivNewsImg
    val sourceIcon: AppCompatImageView get() = ivNewsSource
    val actionArea: AppCompatImageView get() = ivShare
    val videoFlag: AppCompatImageView get() = ivVideoFlag
    val commentText: AppCompatTextView get() = tvComment
    val likeText: AppCompatTextView get() = tvLike
    val sourceText: AppCompatTextView get() = tvNewsSource
    val titleText: AppCompatTextView get() = tvNewsTitle
    val timeText: AppCompatTextView get() = tvPublishTime

    /** The source name, which a click on the source icon forwards to. */
    val summaryView: AppCompatTextView get() = tvNewsSource
}

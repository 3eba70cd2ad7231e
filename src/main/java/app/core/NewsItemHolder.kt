/*
 * Passes the views of a summary page's lead news row to NewsItemBinding under that class's names,
 * so binders written for it work on this layout: tvReadFull becomes btnAction, tvNewsSource
 * becomes tvSourceName, tvPublishTime becomes tvTime.
 */
package app.core

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elteren.news.radar.ui.widget.NoScrollTextView

/** The views of an item_summary_header row (the news at the top of a summary page), bound as the NewsItemBinding its binders read. */
class NewsItemHolder(
    rootView: ConstraintLayout,
    ivNewsImg: AppCompatImageView,
    ivNewsSource: AppCompatImageView,
    ivVideoFlag: AppCompatImageView,
    pbFollowLoading: ProgressBar,
    tvFollow: AppCompatTextView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsSummary: NoScrollTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvPublishTime: AppCompatTextView,
    val tvReadFull: AppCompatTextView,
    val viewShadow: View,
) : NewsItemBinding(
    rootView, tvReadFull, ivNewsImg, ivNewsSource, ivVideoFlag, pbFollowLoading, tvFollow,
    tvNewsSource, tvNewsSummary, tvPublishTime, tvNewsTitle,
) {
    /**
     * The cast holds because the constructor only accepts a ConstraintLayout as the root.
     */
    override fun getRoot(): ConstraintLayout = super.getRoot() as ConstraintLayout

    val shrinkableView: AppCompatTextView
        get() = tvNewsSource
}

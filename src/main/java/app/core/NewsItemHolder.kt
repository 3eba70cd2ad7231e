package app.core

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elteren.news.radar.ui.widget.NoScrollTextView

/** The views of an item_summary_header row (the news at the top of a summary page). */
class NewsItemHolder(
    private val rootView: ConstraintLayout,
    val ivNewsImg: AppCompatImageView,
    val ivNewsSource: AppCompatImageView,
    val ivVideoFlag: AppCompatImageView,
    val pbFollowLoading: ProgressBar,
    val tvFollow: AppCompatTextView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsSummary: NoScrollTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvPublishTime: AppCompatTextView,
    val tvReadFull: AppCompatTextView,
    val viewShadow: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The source name label, whose width shrinks when the row is short of room. */
    val tvSourceName: AppCompatTextView
        get() = tvNewsSource

    val shrinkableView: AppCompatTextView
        get() = tvNewsSource
}

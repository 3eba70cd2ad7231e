package app.core

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * View binding of the summary page's head row (item_summary_header): [NewsItemHolder] builds it,
 * its binders read it under these names.
 */
open class NewsItemBinding(
    private val rootView: View,
    @JvmField val btnAction: View,
    @JvmField val ivNewsImg: ImageView,
    @JvmField val ivNewsSource: ImageView,
    @JvmField val ivVideoFlag: ImageView,
    @JvmField val pbFollowLoading: ProgressBar,
    @JvmField val tvFollow: TextView,
    @JvmField val tvSourceName: TextView,
    @JvmField val tvSummary: TextView,
    @JvmField val tvTime: TextView,
    @JvmField val tvTitle: TextView
) : DialogBinding {

    override fun getRoot(): View = rootView
}

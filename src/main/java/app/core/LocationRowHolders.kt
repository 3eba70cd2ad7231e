package app.core

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of item_location_label: a section label of the location page and its divider. */
class LocationLabelHolder(
    @JvmField val rootView: LinearLayoutCompat,
    @JvmField val label: TextView,
    @JvmField val divider: View
) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView
}

/** View binding of item_location_region_lang: the current region's flag, language and name. */
class LocationRegionHolder(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val image: ImageView,
    @JvmField val subtitle: TextView,
    @JvmField val title: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** View binding of item_noti_empty_reaction: the empty reactions row and its read-more link. */
class EmptyReactionHolder(
    @JvmField val rootView: FrameLayout,
    @JvmField val view: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}

/** View binding of item_summary_tag: only the root is kept. */
class SummaryTagHolder(@JvmField val view: RelativeLayout) : ViewBinding {
    override fun getRoot(): RelativeLayout = view
}

/**
 * A section header of a list: its text, its text appearance and the space below it, under the
 * names the binders read. The location page's label delegate matches it as kind 4 of
 * ItemTypeMatcher ([AdItem]).
 */
data class HeaderItem(
    val text: Int,
    val textStyleRes: Int,
    val secondMargin: Int
) : UiState, AdItem {
    val titleRes: Int get() = text
    val textAppearance: Int get() = textStyleRes
    val paddingBottom: Int get() = secondMargin
}

typealias HeaderUiState = HeaderItem

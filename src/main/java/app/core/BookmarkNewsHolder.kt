package app.core

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding

/** The views of an item_me_bookmark_news row (a saved or read news in the Me lists). */
class BookmarkNewsHolder(
    private val rootView: ConstraintLayout,
    val groupSource: Group,
    val ivPlay: AppCompatImageView,
    val ivSelect: ImageView,
    val ivVideoFlag: AppCompatImageView,
    val todayNewsItemIcon: ImageView,
    val todayNewsItems: TextView,
    val todayNewsSourceIv: ImageView,
    val todayNewsSourceTv: TextView,
    val todayNewsTimeTv: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The same views under the names the binder uses.
    val itemView: ConstraintLayout get() = rootView
    val todayIcon: ImageView get() = todayNewsItemIcon

    /** The views a short-TV row shows over its image. */
    val videoGroup: Group get() = groupSource
    val videoFlag: AppCompatImageView get() = ivVideoFlag
    val titleText: TextView get() = todayNewsItems
    val sourceIcon: ImageView get() = todayNewsSourceIv
    val sourceName: TextView get() = todayNewsSourceTv
    val publishedTime: TextView get() = todayNewsTimeTv
    val selectIcon: ImageView get() = ivSelect
}

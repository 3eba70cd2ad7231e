/*
 * Keeps ready-found child views of one news row, so an adapter can fill them without looking them
 * up again; it inflates nothing itself, and the root layout is reached only through getRoot.
 */
package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of an item_news_second row (a news card with the image beside the title). */
class SecondNewsHolder(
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
    /**
     * Narrows the ViewBinding return type so callers get the ConstraintLayout without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

/*
 * Holds the ready-made views of one news card row, given through the constructor, and exposes them
 * as a ViewBinding whose root is the card's ConstraintLayout.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding

/** The views of an item_news row (a feed news card). */
class NewsHolder(
    private val rootView: ConstraintLayout,
    val groupImg: Group,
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
    val viewBg: View,
) : ViewBinding {
    /**
     * Returns the constructor's layout as a ConstraintLayout, so callers get the narrower type
     * without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

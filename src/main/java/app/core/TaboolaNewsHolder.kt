package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding

/** The views of an item_news_taboola row (a Taboola news or ad card). */
class TaboolaNewsHolder(
    private val rootView: ConstraintLayout,
    val groupBottom: Group,
    val groupImg: Group,
    val ivNewsImg: AppCompatImageView,
    val ivShare: AppCompatImageView,
    val ivVideoFlag: AppCompatImageView,
    val tvCtaText: AppCompatTextView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvPlacement: AppCompatTextView,
    val tvPublishTime: AppCompatTextView,
    val viewBg: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The same views under the names the binder uses.
    val tvTitle: AppCompatTextView get() = tvNewsTitle
    val tvSource: AppCompatTextView get() = tvNewsSource
    val tvTime: AppCompatTextView get() = tvPublishTime
}

package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of an item_notify_news row (a news the app notified the user of). */
class NotifyNewsHolder(
    private val rootView: LinearLayoutCompat,
    val ivNewsImg: AppCompatImageView,
    val ivVideoFlag: AppCompatImageView,
    val layoutContent: ConstraintLayout,
    val tvLike: AppCompatTextView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvTime: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView

    // The same views under the names the binder uses.
    val newsImage: AppCompatImageView get() = ivNewsImg
    val videoFlag: AppCompatImageView get() = ivVideoFlag
    val likeText: AppCompatTextView get() = tvLike
    val sourceText: AppCompatTextView get() = tvNewsSource
    val titleText: AppCompatTextView get() = tvNewsTitle
    val timeText: AppCompatTextView get() = tvTime
}

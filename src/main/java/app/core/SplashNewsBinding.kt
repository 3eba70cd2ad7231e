package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.elteren.news.radar.R

/**
 * View binding for layout/item_splash_news.xml, one news card of the animated splash: the group of
 * the card's default look (shown while it has no news), the news image and its video flag, the
 * source name and the title (the view R.id.tvNewsTitle). It is a ContentBinding of class id 3, as
 * the splash binding holds its cards.
 */
class SplashNewsBinding(
    rootView: ConstraintLayout,
    groupDefault: Group,
    ivNewsImg: ImageView,
    ivVideoFlag: ImageView,
    tvSourceName: TextView,
    tvTitle: TextView,
) : ContentBinding(rootView, groupDefault, ivNewsImg, ivVideoFlag, tvSourceName, tvTitle, 3) {

    val groupDefault: Group
        get() = slot(0) as Group

    val ivNewsImg: ImageView
        get() = slot(1) as ImageView

    val ivVideoFlag: ImageView
        get() = slot(2) as ImageView

    val tvSourceName: TextView
        get() = slot(3) as TextView

    val tvTitle: TextView
        get() = slot(4) as TextView

    companion object {
        @JvmStatic
        fun bind(rootView: View): SplashNewsBinding =
            SplashNewsBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.groupDefault),
                find(rootView, R.id.ivNewsImg),
                find(rootView, R.id.ivVideoFlag),
                find(rootView, R.id.tvSourceName),
                find(rootView, R.id.tvNewsTitle)
            )

        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

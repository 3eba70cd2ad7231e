/*
 * Binds the hot-news row layout. inflate builds the view tree without attaching it, adds it to the
 * parent only when asked, and hands it to bind. bind casts the root to ConstraintLayout and looks
 * up the five views. Any missing id throws a NullPointerException naming the resource, so a layout
 * change that drops or renames one of these ids fails at bind time instead of later.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_hot_news_list.xml.
 */
class HotNewsItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val hotNewsItemIcon: ImageView,
    @JvmField val hotNewsItemSourceTv: TextView,
    @JvmField val hotNewsItemTopIndex: TextView,
    @JvmField val hotNewsItemsTitle: TextView,
    @JvmField val ivVideoFlag: AppCompatImageView
) : DialogBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HotNewsItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HotNewsItemBinding {
            val root = inflater.inflate(R.layout.item_hot_news_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The arguments follow the constructor's field order; the cast throws ClassCastException
         * if the layout's root is not a ConstraintLayout.
         */
        @JvmStatic
        fun bind(rootView: View): HotNewsItemBinding =
            HotNewsItemBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.hot_news_item_icon),
                find(rootView, R.id.hot_news_item_source_tv),
                find(rootView, R.id.hot_news_item_top_index),
                find(rootView, R.id.hot_news_items_title),
                find(rootView, R.id.ivVideoFlag)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

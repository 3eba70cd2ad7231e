/*
 * Binds the child views of a feed news row with a side image, handing them out as fields and as
 * getters, some getters naming the same view twice. inflate inflates the layout and passes it to
 * bind. bind looks each required child up by id and fails at once, naming the id, when one is
 * missing.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R

/**
 * View binding for layout/item_feed_news_simple.xml: a news row with a side image.
 */
class SimpleItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val imageContainer: FrameLayout,
    @JvmField val ivVideoFlag: AppCompatImageView,
    @JvmField val todayNewsItemIcon: AppCompatImageView,
    @JvmField val todayNewsItemsTitle: AppCompatTextView,
    @JvmField val todayNewsSourceIv: AppCompatImageView,
    @JvmField val todayNewsSourceTv: AppCompatTextView,
    @JvmField val todayNewsTimeTv: AppCompatTextView
) : DialogBinding {

    /**
     * The row's top view, the one to add to a list or a parent.
     */
    override fun getRoot(): ConstraintLayout = rootView

    val icon: AppCompatImageView
        get() = todayNewsItemIcon

    val videoFlag: AppCompatImageView
        get() = ivVideoFlag

    val title: AppCompatTextView
        get() = todayNewsItemsTitle

    /**
     * Returns the same view as title, so text set through either shows in the one title view.
     */
    val titleText: AppCompatTextView
        get() = todayNewsItemsTitle

    val sourceIcon: AppCompatImageView
        get() = todayNewsSourceIv

    val sourceText: AppCompatTextView
        get() = todayNewsSourceTv

    val timeText: AppCompatTextView
        get() = todayNewsTimeTv

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SimpleItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SimpleItemBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SimpleItemBinding {
            // Always inflates unattached, so the parent only supplies layout params; attaching is
            // done by hand below, and a null parent with attachToParent true attaches nothing.
            val root = inflater.inflate(R.layout.item_feed_news_simple, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be the layout's ConstraintLayout; any other view fails the cast before any
         * child is looked up.
         */
        @JvmStatic
        fun bind(rootView: View): SimpleItemBinding =
            SimpleItemBinding(
                rootView as ConstraintLayout,
                find(rootView, R.id.imageContainer),
                find(rootView, R.id.ivVideoFlag),
                find(rootView, R.id.today_news_item_icon),
                find(rootView, R.id.today_news_items_title),
                find(rootView, R.id.today_news_source_iv),
                find(rootView, R.id.today_news_source_tv),
                find(rootView, R.id.today_news_time_tv)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /**
     * Returns the same source-name view as sourceText.
     */
    val sourceNameText: AppCompatTextView
        get() = todayNewsSourceTv
}

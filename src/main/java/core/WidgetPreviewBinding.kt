/*
 * Binding for the widget preview layout: inflate builds the view tree and passes it to bind, which
 * looks up six required children by id and fails at once, with the resource name, if one is
 * missing. The root must be a FrameLayout. btnAdd is a second name for the add-widget text view.
 */
package core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.elteren.news.radar.R

/**
 * View binding for layout/layout_widget_preview.xml.
 */
class WidgetPreviewBinding(
    private val rootView: FrameLayout,
    @JvmField val backgroundView: View,
    @JvmField val ivNews: AppCompatImageView,
    @JvmField val ivWeather: AppCompatImageView,
    @JvmField val tvAddWidget: AppCompatTextView,
    @JvmField val tvNewFlag: AppCompatTextView,
    @JvmField val tvTip: AppCompatTextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /**
     * The same view object as tvAddWidget.
     */
    val btnAdd: AppCompatTextView
        get() = tvAddWidget

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WidgetPreviewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WidgetPreviewBinding {
            // Inflating with attach false returns the layout's own root, which bind needs, while a
            // non-null parent still supplies the root's layout params; attaching is done
            // separately on the next line.
            val root = inflater.inflate(R.layout.layout_widget_preview, parent, false)
            // With attachToParent true and a null parent, the view is inflated but not attached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is cast to FrameLayout, so a layout whose root is another type throws
         * ClassCastException here.
         */
        @JvmStatic
        fun bind(rootView: View): WidgetPreviewBinding =
            WidgetPreviewBinding(
                rootView as FrameLayout,
                find(rootView, R.id.backgroundView),
                find(rootView, R.id.ivNews),
                find(rootView, R.id.ivWeather),
                find(rootView, R.id.tvAddWidget),
                find(rootView, R.id.tvNewFlag),
                find(rootView, R.id.tvTip)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

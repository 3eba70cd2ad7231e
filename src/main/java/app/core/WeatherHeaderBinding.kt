/*
 * Binds the weather list's header row. Each inflate overload ends up in the three-argument one,
 * which inflates the layout detached, adds the root to the parent only when asked, and then calls
 * bind. bind casts the root to FrameLayout and resolves title by id.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.R

/**
 * View binding for layout/item_weather_header.xml, the header row of the weather list (the code reads none of its views).
 */
class WeatherHeaderBinding(
    private val rootView: FrameLayout,
    @JvmField val title: AppCompatTextView
) : DialogBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WeatherHeaderBinding = inflate(inflater, null, false)

        /**
         * The parent only supplies layout params; the row is never added to it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): WeatherHeaderBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WeatherHeaderBinding {
            // Inflates detached so that the layout root is returned rather than the parent.
            val root = inflater.inflate(R.layout.item_weather_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root of any other type throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): WeatherHeaderBinding =
            WeatherHeaderBinding(
                rootView as FrameLayout,
                find(rootView, R.id.title)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

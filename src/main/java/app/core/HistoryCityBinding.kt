/*
 * Binds the history-city row layout. inflate builds the view tree and hands it to bind, which
 * casts the root to LinearLayout and looks up the one required text view; if that view is missing
 * it throws with the resource name. label is a second name for the same text view.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elteren.news.radar.R
import com.google.android.material.textview.MaterialTextView

/**
 * View binding for layout/item_history_city.xml.
 */
class HistoryCityBinding(
    private val rootView: LinearLayout,
    @JvmField val itemLocationCityTv: MaterialTextView
) : DialogBinding {

    override fun getRoot(): LinearLayout = rootView

    val label: MaterialTextView
        get() = itemLocationCityTv

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HistoryCityBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HistoryCityBinding {
            // Inflated with attachToParent false, so the view is never added twice; when asked,
            // the next line adds it by hand, and a null parent skips that.
            val root = inflater.inflate(R.layout.item_history_city, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): HistoryCityBinding =
            HistoryCityBinding(
                rootView as LinearLayout,
                find(rootView, R.id.item_location_city_tv)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

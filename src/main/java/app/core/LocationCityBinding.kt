/*
 * Wraps an inflated item_location_city row, holding its LinearLayout root and its one city text
 * view. Both inflate overloads inflate the layout unattached, add it to the parent when asked, and
 * then hand the root to bind, which finds the text view by id.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elteren.news.radar.R
import com.google.android.material.textview.MaterialTextView

/**
 * View binding for layout/item_location_city.xml.
 */
class LocationCityBinding(
    private val rootView: LinearLayout,
    @JvmField val itemLocationCityTv: MaterialTextView
) : DialogBinding {

    override fun getRoot(): LinearLayout = rootView

    /**
     * Another name for itemLocationCityTv; both return the same view.
     */
    val label: MaterialTextView
        get() = itemLocationCityTv

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LocationCityBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LocationCityBinding {
            // Inflating with attachToParent false keeps the returned view as the layout root,
            // which bind casts to LinearLayout. A null parent with attachToParent true adds
            // nothing.
            val root = inflater.inflate(R.layout.item_location_city, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LocationCityBinding =
            LocationCityBinding(
                rootView as LinearLayout,
                find(rootView, R.id.item_location_city_tv)
            )

        // A missing view fails with its resource name, as generated bindings do.
        private fun <T : View> find(rootView: View, id: Int): T =
            rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

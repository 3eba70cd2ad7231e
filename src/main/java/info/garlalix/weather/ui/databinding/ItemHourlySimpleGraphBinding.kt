/*
 * Binds the item_hourly_simple_graph layout: bind casts the root to LinearLayoutCompat, requires
 * the recyclerView child and passes both to HourlyForecastBinding with the constant 21. getRoot is
 * then narrowed by a cast.
 */
package info.garlalix.weather.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.HourlyForecastBinding
import info.garlalix.weather.ui.R

/**
 * View binding for layout/item_hourly_simple_graph.xml.
 */
class ItemHourlySimpleGraphBinding private constructor(rootView: View, views: Array<Any?>) : HourlyForecastBinding(rootView, views, 21) {

    /**
     * For bindings made through bind this cast cannot fail, because the root passed up was already
     * cast there.
     */
    override fun getRoot(): LinearLayoutCompat = super.getRoot() as LinearLayoutCompat

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemHourlySimpleGraphBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHourlySimpleGraphBinding {
            val root = inflater.inflate(R.layout.item_hourly_simple_graph, parent, false)
            // With a null parent, the root gets no layout params from a parent and is never
            // attached, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemHourlySimpleGraphBinding =
            ItemHourlySimpleGraphBinding(rootView as LinearLayoutCompat, arrayOf(find(rootView, R.id.recyclerView)))

        private fun find(rootView: View, id: Int): View =
            rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

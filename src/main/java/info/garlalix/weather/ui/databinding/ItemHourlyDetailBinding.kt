/*
 * Binds the item_hourly_detail layout to HourlyForecastBinding with the constant 23: inflate
 * creates the root detached and attaches it only on request, and bind collects eleven children
 * into one array. Positions in that array are the order the superclass receives them in, so
 * reordering the finds moves views to other slots.
 */
package info.garlalix.weather.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.HourlyForecastBinding
import info.garlalix.weather.ui.R

/**
 * View binding for layout/item_hourly_detail.xml.
 */
class ItemHourlyDetailBinding private constructor(rootView: View, views: Array<Any?>) : HourlyForecastBinding(rootView, views, 23) {

    override fun getRoot(): LinearLayoutCompat = super.getRoot() as LinearLayoutCompat

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemHourlyDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHourlyDetailBinding {
            val root = inflater.inflate(R.layout.item_hourly_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every id is required, and the first missing one stops bind with a NullPointerException.
         * A root that is not a LinearLayoutCompat fails even earlier with a ClassCastException,
         * because the cast is the first argument evaluated.
         */
        @JvmStatic
        fun bind(rootView: View): ItemHourlyDetailBinding =
            ItemHourlyDetailBinding(rootView as LinearLayoutCompat, arrayOf(
                find(rootView, R.id.ivRain), find(rootView, R.id.ivShowMore), find(rootView, R.id.weatherDetailView),
                find(rootView, R.id.tvDetail), find(rootView, R.id.tvTime), find(rootView, R.id.ivWeather),
                find(rootView, R.id.tvTemp), find(rootView, R.id.tvPrec), find(rootView, R.id.tvWind),
                find(rootView, R.id.llSimpleInfo), find(rootView, R.id.vDivider)
            ))

        private fun find(rootView: View, id: Int): View =
            rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

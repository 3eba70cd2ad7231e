/*
 * Binds the item_hourly_rain_card layout to HourlyForecastBinding with the constant 22 and an
 * empty view array. No child is looked up, so bind can never fail on a missing id.
 */
package info.garlalix.weather.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.HourlyForecastBinding
import info.garlalix.weather.ui.R

/**
 * View binding for layout/item_hourly_rain_card.xml, whose root is an
 * info.garlalix.weather.ui.ui.rain.RainPrecipitationCard.
 */
class ItemHourlyRainCardBinding private constructor(rootView: View, views: Array<Any?>) : HourlyForecastBinding(rootView, views, 22) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemHourlyRainCardBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHourlyRainCardBinding {
            val root = inflater.inflate(R.layout.item_hourly_rain_card, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Unlike the sibling bindings, the root is neither cast here nor narrowed in getRoot. Any
         * view type is therefore accepted, and getRoot keeps the superclass's return type.
         */
        @JvmStatic
        fun bind(rootView: View): ItemHourlyRainCardBinding =
            ItemHourlyRainCardBinding(rootView, arrayOf())
    }
}

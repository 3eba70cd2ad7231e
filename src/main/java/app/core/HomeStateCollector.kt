/*
 * One collector serves three HomeFragment flows, chosen by mode. Mode 0 writes a location's city
 * name into the header, mode 1 hands a forecast to HomeFragment.bindWeather, and any other mode
 * submits a list to the tab pager's adapter.
 */
package app.core

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.WeatherForecast

class HomeStateCollector(val owner: HomeFragment, val mode: Int) : ValueCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // A null location or forecast is skipped, leaving the current view as it is.
                val location = value as GeoLocation?
                if (location != null) {
                    ((owner.binding.header as HeaderBindingHolder).locationText as AppCompatTextView).text = location.cityName
                }
            }
            1 -> {
                val weather = value as WeatherForecast?
                if (weather != null) {
                    HomeFragment.bindWeather(owner, weather)
                }
            }
            else -> {
                // The cast does not check element types, and if the pager's adapter is null or not
                // a HomeTabAdapter, the list is dropped.
                val list = value as List<Any?>
                ((owner.binding.viewPager as ViewPager2).adapter as? HomeTabAdapter)?.let {
                    it.differ.submitList(list, null)
                }
            }

        }
        return Unit

    }

}

/*
 * Frame that holds one inflated temperature item and sizes the item's inner bar from a pair of dp
 * values. The constructor keeps the item root and the bar in a HourlyForecastBinding, and setData
 * later rewrites the bar's top margin, width and height.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.core.HourlyForecastBinding
import app.core.SharedUtils
import app.core.dimenToPx
import app.core.dpToPx
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R

class DailyTemperatureView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: HourlyForecastBinding

    init {
        // Passing this as root with attachToRoot false gives the item layout params from this
        // frame before addView. The item root must be a FrameLayout for the cast below.
        val view = LayoutInflater.from(context).inflate(R.layout._item_temperature, this, false)
        addView(view)
        val temperatureView: View = SharedUtils.findViewInChildren(R.id.view_temperature, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_temperature))
        binding = HourlyForecastBinding(view as FrameLayout, 11, temperatureView)
        view.setBackgroundResource(R.drawable._radar_temperature_background)
    }

    /**
     * first is the top offset and second is the height, both in dp. Pair(12f, 40f) puts a
     * dp_5-wide bar 12 dp down and 40 dp tall, each value converted with dpToPx and truncated.
     * Assigning the params again requests a new layout.
     */
    fun setData(position: Pair<Float, Float>) {
        ((binding.child as View).layoutParams as LayoutParams).apply {
            setMargins(0, (position.first as? Float)?.dpToPx()?.toInt() ?: 0, 0, 0)
            width = UtilsR.dimen.dp_5.dimenToPx().toInt()
            height = (position.second as? Float)?.dpToPx()?.toInt() ?: 0
            (binding.child as View).layoutParams = this
        }
    }
}

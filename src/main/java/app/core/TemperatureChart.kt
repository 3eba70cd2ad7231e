package app.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import info.garlalix.weather.model.DailyForecast

/**
 * The daily temperature bars of a forecast list: each day's bar is placed by its high and low
 * against the highest high and lowest low of [forecasts]. A click opens [detailView] unless the
 * chart already sits inside the daily detail page ([hostContext]).
 */
class TemperatureChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @JvmField
    var forecasts: List<DailyForecast> = emptyList()

    @JvmField
    var detailView: View? = null

    val hostContext: Context
        get() = context
}

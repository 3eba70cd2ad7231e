/*
 * Card that inflates a fixed layout of six SimpleInfoView cells and fills them from one
 * DailyForecast. The constructor finds each cell by id in a set order and wraps them in a
 * SummaryBinding. setContent then writes a label and a formatted value into each cell through the
 * binding's first to sixth slots. If the layout lacks any cell, construction fails, so setContent
 * can count on all six being there.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ForecastUtils
import app.core.SharedUtils
import app.core.SummaryBinding
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.ui.R

class DailyDetailView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: SummaryBinding

    init {
        inflate(context, R.layout._layout_daily_detail, this)
        var missingId = R.id.layout_cloud_cover
        val found = run {
            // The nullable cast turns a missing view into null, which ends the block early. A view
            // that is found but has a different type throws ClassCastException instead.
            val cloudCover = SharedUtils.findViewInChildren(missingId, this) as SimpleInfoView? ?: return@run null
            missingId = R.id.layout_humidity
            val humidity = SharedUtils.findViewInChildren(missingId, this) as SimpleInfoView? ?: return@run null
            missingId = R.id.layout_precipitation
            val precipitation = SharedUtils.findViewInChildren(missingId, this) as SimpleInfoView? ?: return@run null
            missingId = R.id.layout_pressure
            val pressure = SharedUtils.findViewInChildren(missingId, this) as SimpleInfoView? ?: return@run null
            missingId = R.id.layout_uv
            val uv = SharedUtils.findViewInChildren(missingId, this) as SimpleInfoView? ?: return@run null
            missingId = R.id.layout_wind
            val wind = SharedUtils.findViewInChildren(missingId, this) as SimpleInfoView? ?: return@run null
            // Slot order matters: first is cloud cover, second humidity, third precipitation,
            // fourth pressure, fifth UV and sixth wind. setContent relies on this mapping.
            SummaryBinding(this, cloudCover, humidity, precipitation, pressure, uv, wind, 3)
        }
        // missingId holds the first child id that could not be found
        binding = found ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Labels are rewritten along with the values on every call, so calling it again with a new
     * forecast replaces all twelve texts. A null uvIndex shows as 0, and uvIndex 7 shows as 7.
     */
    fun setContent(dailyForecast: DailyForecast) {
        (binding.sixth as SimpleInfoView).setInfoText(context.getString(R.string._wind))
        (binding.second as SimpleInfoView).setInfoText(context.getString(R.string._humidity))
        (binding.fourth as SimpleInfoView).setInfoText(context.getString(R.string._pressure))
        (binding.fifth as SimpleInfoView).setInfoText(context.getString(R.string.uv))
        (binding.third as SimpleInfoView).setInfoText(context.getString(R.string._precipitation))
        (binding.first as SimpleInfoView).setInfoText(context.getString(R.string._cloudCover))

        (binding.sixth as SimpleInfoView).setTitleText(ForecastUtils.formatWind(dailyForecast.windDirection, dailyForecast.windSpeed))
        (binding.second as SimpleInfoView).setTitleText(ForecastUtils.formatPercent(dailyForecast.humidityAvg))
        (binding.fourth as SimpleInfoView).setTitleText(ForecastUtils.formatPressure(dailyForecast.pressure))
        (binding.fifth as SimpleInfoView).setTitleText((dailyForecast.uvIndex ?: 0).toString())
        (binding.third as SimpleInfoView).setTitleText(ForecastUtils.formatPrecipitation(dailyForecast.precipitation))
        (binding.first as SimpleInfoView).setTitleText(ForecastUtils.formatPercentLabel(dailyForecast.cloudAvg))
    }
}

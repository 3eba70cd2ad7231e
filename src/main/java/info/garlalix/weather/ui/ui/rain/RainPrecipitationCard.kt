/*
 * Card that inflates the rain-precipitation layout into itself and passes hourly forecasts to its
 * chart view. The constructor looks up the required child views in a fixed order. The arrow image
 * and details text are only checked for presence, while the details row, title text and chart are
 * kept in the binding. bindForecast feeds the chart and, when details are requested, reveals the
 * details row and makes the whole card clickable through a listener that holds the forecasts and
 * host.
 */
package info.garlalix.weather.ui.ui.rain

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.CardClickListener
import app.core.CommentBinding2
import app.core.ForecastHost
import app.core.SharedUtils
import app.core.hasEntries
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R

class RainPrecipitationCard(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: CommentBinding2

    init {
        LayoutInflater.from(getContext()).inflate(R.layout._widget_rain_precipitation, this)
        // missingId is updated before each lookup, so the throw below reports the first ID that
        // was not found.
        var missingId = R.id.iv_arrow
        var created: CommentBinding2? = null
        if ((SharedUtils.findChildViewById(missingId, this) as AppCompatImageView?) != null) {
            missingId = R.id.ll_details
            val llDetails = SharedUtils.findChildViewById(missingId, this) as LinearLayoutCompat?
            if (llDetails != null) {
                missingId = R.id.tv_details
                if ((SharedUtils.findChildViewById(missingId, this) as AppCompatTextView?) != null) {
                    missingId = R.id.tv_precipitation
                    val tvPrecipitation = SharedUtils.findChildViewById(missingId, this) as AppCompatTextView?
                    if (tvPrecipitation != null) {
                        missingId = R.id.view_rain_precipitation
                        val viewRainPrecipitation =
                            SharedUtils.findChildViewById(missingId, this) as RainPrecipitationView?
                        if (viewRainPrecipitation != null) {
                            created = CommentBinding2(this, llDetails, tvPrecipitation, viewRainPrecipitation, 16)
                        }
                    }
                }
            }
        }
        // created stays null unless every lookup succeeded.
        binding = created
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    fun bindForecast(hourForecasts: List<HourlyForecast>, showDetails: Boolean, activity: ForecastHost?) : Boolean{
        // When hasEntries reports no entries, the method returns false and neither the chart nor
        // the details row is touched.
        if (!hourForecasts.hasEntries()) {
            return false
        }

        (binding.viewRainPrecipitation as RainPrecipitationView).setHourlyForecast(hourForecasts)

        // The details row is only ever switched to VISIBLE here. A false showDetails leaves
        // whatever visibility and click listener the card already had.
        if (showDetails) {
            (binding.llDetails as LinearLayoutCompat).visibility = VISIBLE
            setOnClickListener(CardClickListener(this, hourForecasts, activity, 7))
        }

        return true
    }

    /** The weather page's name for bindForecast: launcher opens the hourly detail page. */
    fun bindPrecipitation(hourForecasts: List<HourlyForecast>, showDetails: Boolean, launcher: ForecastHost?): Boolean =
        bindForecast(hourForecasts, showDetails, launcher)

    fun setTitleColor(color: Int) {
        (binding.tvPrecipitation as AppCompatTextView).setTextColor(color)
    }
}

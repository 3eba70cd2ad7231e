/*
 * Inflates the hourly-forecast layout into a ConstraintLayout, confirms its expected children
 * exist, and keeps the forecast RecyclerView in a HourlyForecastBinding. showDetail hands a
 * forecast to a CardClickListener and fires it at once. scrollToCurrentForecast reads whatever
 * adapter is already attached to that RecyclerView and jumps to the current hour. Both rely on the
 * binding built during construction.
 */
package info.garlalix.weather.ui.ui.hourly

import info.garlalix.weather.model.WeatherForecast
import app.core.WeatherUtils
import app.core.HourlyForecastAdapter
import app.core.CardClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.core.HourlyForecastBinding
import app.core.SharedUtils

import info.garlalix.weather.ui.R

class HourlyForecastView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Only the RecyclerView is kept. The other lookups just verify presence, throwing a
     * NullPointerException with the resource name if any is absent.
     */
    val binding: HourlyForecastBinding = run {
        LayoutInflater.from(context).inflate(R.layout._layout_hourly_forecast, this)
        SharedUtils.findChildViewById(R.id.hourly_forecast_divider, this) as ImageView?
            ?: throw missingView(R.id.hourly_forecast_divider)
        SharedUtils.findChildViewById(R.id.iv_arrow, this) as AppCompatImageView?
            ?: throw missingView(R.id.iv_arrow)
        SharedUtils.findChildViewById(R.id.ll_details, this) as LinearLayoutCompat?
            ?: throw missingView(R.id.ll_details)
        val rvHourlyForecast = SharedUtils.findChildViewById(R.id.rv_hourly_forecast, this) as RecyclerView?
            ?: throw missingView(R.id.rv_hourly_forecast)
        SharedUtils.findChildViewById(R.id.tv_details, this) as AppCompatTextView?
            ?: throw missingView(R.id.tv_details)
        SharedUtils.findChildViewById(R.id.tv_hourly_forecast, this) as AppCompatTextView?
            ?: throw missingView(R.id.tv_hourly_forecast)
        HourlyForecastBinding(this, 14, rvHourlyForecast)
    }

    private fun missingView(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /** Opens the hourly detail page of forecast through launcher (the card's click). */
    fun showDetail(forecast: WeatherForecast, launcher: Any?) {
        // Builds the listener and calls onClick directly with this view, so the detail opens as if
        // the card were tapped.
        CardClickListener(this, forecast, launcher, 3).onClick(this)
    }

    /** Scrolls the strip to the hour now running, as when the page is drawn. */
    fun scrollToCurrentForecast() {
        // Returns quietly when no adapter is set yet, or when the adapter is of another type.
        val adapter = binding.rvForecast.adapter as? HourlyForecastAdapter ?: return
        // A null item list and a list with no matching hour both give -1, so no scroll happens. If
        // the second item is the first for which WeatherUtils.isCurrentHour is true, index is 1
        // and the strip scrolls there.
        val index = adapter.items?.indexOfFirst { WeatherUtils.isCurrentHour(it) } ?: -1
        if (index >= 0) binding.rvForecast.scrollToPosition(index)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/*
 * Adapter for a row of hourly forecast cells. When the forecast list is null it shows 24
 * placeholder cells with "--" text and the unknown-weather icon. Otherwise each cell shows the
 * formatted time, the temperature, a day or night icon and the rain chance, and hours more than an
 * hour old are dimmed. onCreateViewHolder inflates the cell and resolves its five child views into
 * a ContentBinding. bindItem later reads those views back by slot. Edge cells get wider outer
 * padding than inner cells.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.hourly.HourlyForecastView

class HourlyForecastAdapter(
    private val context: Context,
    private val forecasts: MutableList<HourlyForecast>?,
    private val hourlyForecastView: HourlyForecastView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The shown hours, replaced in place by the weather page on a refresh. */
    val items: MutableList<HourlyForecast>?
        get() = forecasts

    // Define padding sizes (edge vs internal items)
    private val edgePadding = ResourceUtils.getDimension(UtilsR.dimen.dp_18).toInt()
    /**
     * Inner-side padding. edgePadding above is used only on the outer side of the first and last
     * cells.
     */
    private val itemPadding = ResourceUtils.getDimension(UtilsR.dimen.dp_15).toInt()

    override fun getItemCount(): Int {
        // A null list still reports 24 rows so the placeholder cells fill the strip before any
        // data arrives.
        return this.forecasts?.size ?: 24
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as BindingViewHolder
        val hourlyForecasts = this.forecasts

        // The placeholder path returns before the click listener and the padding are set.
        if (hourlyForecasts == null) {
            this.bindItem(itemViewHolder, "--", "--", R.drawable._wic_unknown, 0, false)
            return
        }

        itemViewHolder.itemView.setOnClickListener(ClickHandler(this, 14))
        val forecast = hourlyForecasts[position]
        // When no current forecast is cached, sunrise defaults to "07:00" and sunset to "18:00".
        // These times decide whether the night variant of the icon is chosen.
        val sunrise = SharedPreferencesHelper.currentForecast?.sunRise ?: "07:00"
        val sunset = SharedPreferencesHelper.currentForecast?.sunSet ?: "18:00"
        val formattedTime = ForecastUtils.formatHourlyTime(forecast, true)
        val formattedTemp = ForecastUtils.formatTemperatureInt(forecast.temperature)
        val icon = WeatherIcons.iconFor(forecast.forecastNumber, ForecastUtils.isNightTime(forecast, sunrise, sunset))
        val rainProbability = forecast.probabilityOfPrecipitation
        // True for hours more than an hour in the past; bindItem then draws the cell at half
        // opacity.
        val isOlderThanHour = ForecastUtils.isOlderThanHour(forecast)

        this.bindItem(itemViewHolder, formattedTime, formattedTemp, icon, rainProbability, isOlderThanHour)

        // Apply different padding based on position
        val context = itemViewHolder.itemView
        // Position 0 is tested first. With a single item, that cell takes the first-item padding:
        // edge on the left and inner on the right. With 24 items, position 23 matches itemCount -
        // 1 and gets the edge padding on the right.
        when (position) {
            0 -> {
                // First item has more padding on the left
                context.setPadding(edgePadding, 0, itemPadding, 0)
            }
            itemCount - 1 -> {
                // Last item has more padding on the right
                context.setPadding(itemPadding, 0, edgePadding, 0)
            }
            else -> {
                // Middle items have equal padding
                context.setPadding(itemPadding, 0, itemPadding, 0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the cell itself, while parent
        // still supplies the layout params.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout._item_hourly_forecast, parent, false)

        // Find views and bind them to the view holder; missingId tracks the view being looked up
        var missingId = R.id.iv_rain_probability_hourly
        // Each lookup runs only if the previous one succeeded. The first view that is not found
        // leaves missingId pointing at it, so the exception below names that exact view.
        val rainProbabilityIcon = SharedUtils.findViewInChildren(missingId, itemView)
        if (rainProbabilityIcon != null) {
            missingId = R.id.iv_weather
            val weatherIcon = SharedUtils.findViewInChildren(missingId, itemView)
            if (weatherIcon != null) {
                missingId = R.id.tv_hour_temperature
                val hourTemperature = SharedUtils.findViewInChildren(missingId, itemView)
                if (hourTemperature != null) {
                    missingId = R.id.tv_rain_probability_hourly
                    val rainProbabilityText = SharedUtils.findViewInChildren(missingId, itemView)
                    if (rainProbabilityText != null) {
                        missingId = R.id.tv_time
                        val hourTime = SharedUtils.findViewInChildren(missingId, itemView)
                        if (hourTime != null) {
                            // The cell's root must be a ConstraintLayout, and each child must be
                            // of the cast type, or a ClassCastException is thrown here.
                            val hourlyParent = itemView as ConstraintLayout
                            return BindingViewHolder(
                                ContentBinding(
                                    hourlyParent,
                                    rainProbabilityIcon as AppCompatImageView,
                                    weatherIcon as AppCompatImageView,
                                    hourTemperature as AppCompatTextView,
                                    rainProbabilityText as AppCompatTextView,
                                    hourTime as AppCompatTextView,
                                    1
                                )
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the five views is absent. The message uses the resource name,
        // not the numeric id.
        throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(missingId)}")
    }

    private fun bindItem(
        holder: BindingViewHolder,
        time: String,
        temperature: String,
        weatherIcon: Int,
        probability: Int?,
        isInactive: Boolean
    ) {
        // Slot order follows the ContentBinding constructor above: firstView is the rain icon,
        // secondView the weather icon, thirdView the temperature, fourthView the rain text and
        // fifthView the time.
        val binding = holder.binding as ContentBinding
        val textColor = ContextCompat.getColor(this.context, UtilsR.color.color_high_emphasis)

        // Set text colors
        val hourTime = binding.fifthView as AppCompatTextView
        val rainProbabilityHourly = binding.fourthView as AppCompatTextView
        hourTime.setTextColor(textColor)
        val hourTemperature = binding.thirdView as AppCompatTextView
        hourTemperature.setTextColor(textColor)
        (binding.firstView as AppCompatImageView).drawable?.setTint(textColor)
        rainProbabilityHourly.setTextColor(textColor)

        // Set container alpha based on whether the forecast is still active
        val hourlyContainer = binding.root as ConstraintLayout
        // Half opacity applies to the whole cell, including the icons.
        hourlyContainer.alpha = if (isInactive) 0.5f else 1.0f

        // Set text values
        (binding.fifthView as AppCompatTextView).text = time
        hourTemperature.text = temperature
        // The placeholder call passes 0, which shows as "0%".
        rainProbabilityHourly.text = "$probability%"

        // Set weather icon
        (binding.secondView as AppCompatImageView).setImageResource(weatherIcon)
    }

    /** The hourly forecast view this strip belongs to; a tap on a row opens it. */
    val hourlyView: HourlyForecastView
        get() = hourlyForecastView
}

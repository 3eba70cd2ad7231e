package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.ui.daily.DailyForecastView

/**
 * The day strip of the weather page's daily card: per day its date ("today" for the current
 * day), icon, high/low temperature and chance of rain, in the cells of the hourly strip. items is
 * replaced in place by the page on a refresh; a tap on a day opens the card's detail as a tap on
 * the card does. The daily detail page's graph row (DailyForecastViewHolder) shows the same strip
 * under the name DayForecastAdapter, with no card to open.
 */
class DailyForecastAdapter(
    private val context: Context,
    val items: MutableList<DailyForecast>,
    private val dailyForecastView: DailyForecastView? = null,
) : RecyclerView.Adapter<DailyForecastAdapter.DayHolder>() {

    /** The graph row's name for items. */
    val forecasts: MutableList<DailyForecast>
        get() = items

    private val edgePadding = ResourceUtils.getDimension(UtilsR.dimen.dp_18).toInt()
    private val itemPadding = ResourceUtils.getDimension(UtilsR.dimen.dp_15).toInt()

    class DayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: AppCompatTextView = itemView.findViewById(R.id.tv_time)
        val ivWeather: AppCompatImageView = itemView.findViewById(R.id.iv_weather)
        val tvTemperature: AppCompatTextView = itemView.findViewById(R.id.tv_hour_temperature)
        val tvRainProbability: AppCompatTextView = itemView.findViewById(R.id.tv_rain_probability_hourly)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder =
        DayHolder(LayoutInflater.from(parent.context).inflate(R.layout._item_hourly_forecast, parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = items[position]
        holder.tvDate.text = if (day.todayForecast) {
            context.getString(R.string._today)
        } else {
            with(ForecastUtils) { day.formatDateLabel() }
        }
        holder.ivWeather.setImageResource(WeatherIcons.iconFor(day.forecastNumber, false))
        holder.tvTemperature.text = ForecastUtils.formatTemperatureInt(day.highTemperature) + "/" +
            ForecastUtils.formatTemperatureInt(day.lowTemperature)
        holder.tvRainProbability.text = ForecastUtils.formatPercent(day.probabilityOfPrecipitation)
        if (dailyForecastView != null) {
            holder.itemView.setOnClickListener { dailyForecastView.performClick() }
        }
        // The first and last days get the wider edge padding, as in the hourly strip.
        when (position) {
            0 -> holder.itemView.setPadding(edgePadding, 0, itemPadding, 0)
            itemCount - 1 -> holder.itemView.setPadding(itemPadding, 0, edgePadding, 0)
            else -> holder.itemView.setPadding(itemPadding, 0, itemPadding, 0)
        }
    }
}

typealias DayForecastAdapter = DailyForecastAdapter

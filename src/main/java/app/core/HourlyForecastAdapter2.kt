/*
 * Binds hourly forecasts to rows that show time, temperature, a day or night weather icon and one
 * segment of a temperature line. Callers fill forecasts and set minTemp and maxTemp; each row's
 * line drawable also gets its neighbours' values, so the segments meet.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.databinding.ItemHourlySimpleBinding

class HourlyForecastAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var minTemp = 0
    var maxTemp = 0
    val forecasts = ArrayList<HourlyForecast>()

    override fun getItemCount(): Int = forecasts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHourlySimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ForecastViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ForecastViewHolder
        val forecast = forecasts[position]
        val binding = holder.binding as ItemHourlySimpleBinding
        binding.tvTime.text = ForecastUtils.formatHourlyTime(forecast, true)
        binding.tvTemp.text = ForecastUtils.formatTemperature(forecast.temperature)
        // Without today's forecast, the night test falls back to sunrise at 07:00 and sunset at
        // 18:00.
        val sunRise = AppConfig.todayForecast?.sunRise ?: "07:00"
        val sunSet = AppConfig.todayForecast?.sunSet ?: "18:00"
        binding.ivWeather.setImageResource(
            WeatherIcons.iconFor(forecast.forecastNumber, ForecastUtils.isNightTime(forecast, sunRise, sunSet))
        )
        // Rows for hours older than an hour are drawn at half opacity.
        binding.tvTime.alpha = if (ForecastUtils.isOlderThanHour(forecast)) 0.5f else 1.0f
        binding.tvTemp.alpha = if (ForecastUtils.isOlderThanHour(forecast)) 0.5f else 1.0f

        // neighbouring temperatures let the drawable join the line across items
        val temperature = temperatureColor(forecast.temperature)
        // The first row has no previous value and the last has no next, so a single-row list gets
        // null for both.
        val previous = if (position == 0) null else temperatureColor(forecasts[position - 1].temperature)
        val next = if (position != forecasts.size - 1) temperatureColor(forecasts[position + 1].temperature) else null
        binding.ivTemp.setImageDrawable(
            TemperatureLineDrawable(binding.ivTemp, minTemp, maxTemp, temperature, previous, next)
        )
    }



    companion object {
        @JvmStatic
        fun temperatureColor(temperature: Int?): Int {
            return WeatherUnit.instance.toDisplayTemp((temperature ?: 0).toDouble())
        }
    }
}

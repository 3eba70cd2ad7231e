/*
 * RecyclerView holder for an hourly forecast binding whose root must be a RainPrecipitationCard.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView
import info.garlalix.weather.ui.ui.rain.RainPrecipitationCard

class RainPrecipitationViewHolder(
    val binding: HourlyForecastBinding
) : RecyclerView.ViewHolder(binding.root as RainPrecipitationCard)

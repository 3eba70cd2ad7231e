package app.core

import androidx.recyclerview.widget.RecyclerView
import info.garlalix.weather.ui.databinding.ItemHourlyDetailBinding

/**
 * An expandable hour row of the hourly detail list; [adapter] keeps the expanded flags and the
 * measured panel height shared by all rows.
 */
class HourlyDetailHolder(
    val adapter: ForecastAdapter,
    val binding: ItemHourlyDetailBinding
) : RecyclerView.ViewHolder(binding.root)

/*
 * Holds one row whose nested RecyclerView shows day forecasts side by side. The adapter starts
 * empty and is attached to the list view once, at construction.
 */
package app.core

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DailyForecastViewHolder(val binding: HourlyForecastBinding) :
    RecyclerView.ViewHolder(binding.rootLayout as LinearLayoutCompat) {

    val adapter =
        DayForecastAdapter(
            (binding.rootLayout as LinearLayoutCompat).context,
            ArrayList(),
        )

    init {
        (binding.listView as RecyclerView).apply {
            // The label is needed because a bare adapter here would mean the RecyclerView's own
            // property.
            adapter = this@DailyForecastViewHolder.adapter
            binding.rootLayout.context
            // Orientation 0 is horizontal.
            layoutManager = LinearLayoutManager(binding.rootLayout.context, 0, false)
        }
    }

}

/*
 * A RecyclerView holder for the hourly forecast binding that creates its own adapter and attaches
 * it, with a horizontal non-reversed linear layout, to the inner list once at construction.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HourlyGraphViewHolder(val binding: HourlyForecastBinding) : RecyclerView.ViewHolder(binding.root) {
    val adapter = HourlyForecastAdapter2()

    init {
        binding.recyclerView.apply {
            adapter = this@HourlyGraphViewHolder.adapter
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }
}

/*
 * RecyclerView holder keeping a HourlyForecastBinding whose root must be an AppCompatTextView, or
 * construction throws.
 */
package app.core

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class TextItemViewHolder constructor(val binding: HourlyForecastBinding) :
    RecyclerView.ViewHolder(binding.root as AppCompatTextView)

package app.core

/**
 * The root view of the binding becomes the holder's item view.
 */
class ItemViewHolder(
    val owner: ForecastAdapter,
    val binding: DailyDetailBinding
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.rootView) {
    /** The adapter the row belongs to. */
    val adapter: ForecastAdapter
        get() = owner
}

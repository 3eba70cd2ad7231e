package app.core

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder2(adapter1: LogcatAdapter, val binding: HourlyForecastBinding) :
    RecyclerView.ViewHolder(binding.root as LinearLayout) {

    /**
     * Starts null. It is separate from adapter1, which only the click listener receives.
     */
    var adapter: LogcatAdapter2? = null

    /**
     * The listener holds this holder, 10 and adapter1. Tapping actionText routes the click through
     * them.
     */
    init {
        (binding.actionText as AppCompatTextView).setOnClickListener(ActionClickListener(10, adapter1, this))
    }

    /** The file row this holder shows; a tap hands it to the adapter's listener. */
    var itemUiState: FileItemUiState? = null

    var adapterListener: FileItemUiState?
        get() = itemUiState
        set(value) {
            itemUiState = value
        }
}

package app.core

import android.view.View

/**
 * A tap on a row of the location page, picked by [kind]: 2 a found city ([first] its holder,
 * [second] the page's listener), 6 a city searched before ([first] the listener, [second] the
 * holder). Either way the city is handed to the listener with its row state.
 */
class ClickAction(private val kind: Int, private val first: Any?, private val second: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val state = (first as DelegateViewHolder).item as LocationUiState
                (second as LocationItemActionListener).onSelected(state.location, state)
            }
            else -> {
                val state = (second as DelegateViewHolder).item as HistoryUiState
                (first as LocationItemActionListener).onSelected(state.location, state)
            }
        }
    }
}

/*
 * Emits the search field's current text into the view model's query flow.
 */
package app.core

import android.widget.TextView
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity

internal suspend fun SearchAndHotNewsActivity.collectSearchQuery(
    searchInput: TextView
) {
    val e = (this.viewModel as ReportSource).queryFlow
    val s = searchInput.text.toString()
    e.emit(s)
}

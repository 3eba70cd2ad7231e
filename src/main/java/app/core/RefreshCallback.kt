package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A pull to refresh of a list page; [kind] says which page [target] is: 16 the trending feed,
 * which loads its list again from the first page.
 */
class RefreshCallback(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            16 -> (target as TrendingFragment).viewModel.refresh(false)
            else -> throw IllegalStateException("No refresh of kind $kind")
        }
    }
}

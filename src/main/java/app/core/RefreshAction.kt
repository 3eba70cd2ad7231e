package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The pull to refresh of the mention list ([fragment]; kind 5): loads the mentions again. */
class RefreshAction(private val fragment: MentionFragment, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.fetchMentions()
    }
}

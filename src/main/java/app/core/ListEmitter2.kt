/*
 * Collects values for a ReactionCategoryFragment in one of two modes. Mode 0 sets the refresh
 * spinner from the view model's loading state and gives the emitted list to the adapter. Other
 * modes refresh the view model, except when skipNext is set, in which case that emission only
 * clears the flag.
 */
package app.core

class ListEmitter : ValueCollector<Any?> {

    val owner: ReactionCategoryFragment
    val mode: Int

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(it: Any?) {
        when(mode)
        {
            0 -> {
                owner.binding.swipeRefresh.isRefreshing = (owner.viewModel.state.value as FeedState).isLoading()
                owner.adapter.setItems(it as List<Any?>, DispatchRunnable4(owner, 18))
            }
            else -> {
                if (owner.skipNext)
                    owner.skipNext = false
                else
                    owner.viewModel.refresh()
            }
        }
    }

    public constructor(owner: ReactionCategoryFragment, mode: Int) : super() {
        this.mode = mode
        this.owner = owner
    }
}

/*
 * Handles values collected for a MentionFragment. Kind 0 shows the value as a list and syncs the
 * refresh spinner with the loading state. Any other kind ignores the value and reloads unless the
 * shown flag is set.
 */
package app.core

internal class HomeStateCollector2(
    private val owner: MentionFragment,
    private val kind: Int,
) : ValueCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val items = value as List<*>
                val binding = owner.binding!!
                binding.swipeRefresh.isRefreshing = owner.viewModel.uiState.value.isLoading()
                owner.adapter.submitItems(items, IndexedRunnable(owner, 10))
            }
            else -> {
                owner.apply {
                    // A set isShown flag absorbs one emission: the flag is cleared and no reload
                    // happens, so the next emission reloads.
                    if (owner.isShown) {
                        owner.isShown = false
                    } else {
                        owner.viewModel.reload()
                    }
                }
            }
        }
    }
}

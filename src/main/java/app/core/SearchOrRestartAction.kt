/*
 * An action whose mode picks its target. Mode 0 restarts a SearchViewModel's search from page 0 in
 * refreshing state. Any other mode launches a new job in a FeedSourceC's scope, handing the
 * previous job to the task, and stores the new job.
 */
package app.core

class SearchOrRestartAction(
    private val owner: CloseableRegistry,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                // restart the search for the current keyword from the first page
                val viewModel = owner as SearchViewModel
                val keyword = viewModel.keyword
                // Reassigns the same keyword through the property's setter before reloading.
                viewModel.keyword = keyword
                viewModel.page = 0
                viewModel.refreshing = true
                viewModel.load(false)
            }
            else -> {
                val viewModel = owner as FeedSourceC
                val previousJob = viewModel.job
                // flags 3: default context and default start
                viewModel.job = CoroutineLauncher.launch(
                    ScopeProvider.scopeOf(viewModel),
                    null,
                    RestartJobTask(previousJob, viewModel, null),
                    3
                )
            }
        }
    }
}

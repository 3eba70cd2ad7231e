package app.core

import androidx.lifecycle.withResumed

/**
 * Block runs only once the view lifecycle is resumed; any exception is recorded instead of
 * propagating.
 */
class ListRefreshCoroutine(private val fragment: TrendingFragment) {

    suspend fun refreshWhenResumed() {
        try {
            fragment.viewLifecycleOwner.withResumed {
                fragment.viewModel.prefetchVisible(
                    fragment.adapter.getItems(),
                    fragment.binding.recyclerView.layoutManager
                )
            }
        } catch (e: Exception) {
            CrashReporter.getInstance().record(e)
        }
    }
}

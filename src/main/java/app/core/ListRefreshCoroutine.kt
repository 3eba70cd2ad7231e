/*
 * Waits until the fragment's view lifecycle is resumed, then has the view model prefetch for the
 * adapter's current items and layout manager.
 */
package app.core

import androidx.lifecycle.withResumed
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ListRefreshCoroutine(private val fragment: TrendingFragment) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(fragment: TrendingFragment, completion: Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = refreshWhenResumed()

    suspend fun refreshWhenResumed() {
        try {
            fragment.viewLifecycleOwner.withResumed {
                fragment.viewModel.prefetchVisible(
                    fragment.adapter.differ.items,
                    fragment.binding.recyclerView.layoutManager
                )
            }
        } catch (e: Exception) {
            // Failures are recorded with the crash reporter, not rethrown.
            CrashReporter.getInstance().record(e)
        }
    }
}

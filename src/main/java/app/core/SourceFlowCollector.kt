/*
 * Suspend block that collects the fragment's view model state, only while the lifecycle is at
 * least started, into a UserProfileCollector bound to the fragment.
 */
package app.core

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope

class SourceFlowCollector(private val viewModel: MeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.viewModel.stateFlow.flowWithLifecycle(viewModel.lifecycle).collect(
            UserProfileCollector(
                viewModel,
                3
            )
        )
    }
}

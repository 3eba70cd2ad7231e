package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.elteren.news.radar.ui.home.summary.SummaryActivity

// Collects the view model's state while the activity's lifecycle allows it.
internal suspend fun SummaryActivity.collectSummaryFlow() {
    // Suspends until collection ends or the coroutine is cancelled. Each state goes to
    // SummaryStateCollector.
    Extensions.flowWithLifecycle(viewModel.uiState, lifecycle).collect(SummaryStateCollector(this, 0))
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun SummaryFlowCollector(activity: SummaryActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { activity.collectSummaryFlow() }

package app.core

import com.elteren.news.radar.ui.home.summary.SummaryActivity

// Collects the view model's state while the activity's lifecycle allows it.
internal suspend fun SummaryActivity.collectSummaryFlow() {
    // Suspends until collection ends or the coroutine is cancelled. Each state goes to
    // SummaryStateCollector.
    Extensions.flowWithLifecycle(viewModel.uiState, lifecycle).collect(SummaryStateCollector(this, 0))
}

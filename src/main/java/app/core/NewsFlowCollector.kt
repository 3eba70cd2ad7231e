package app.core

class NewsFlowCollector(private val fragment: WeatherFragment) : suspend (io) -> Unit {

    /**
     * Suspends until collection of the UI state ends or is cancelled.
     */
    override suspend fun invoke(scope: io) {
        fragment.viewModel.uiState.n.collect(WeatherStateCollector(fragment, 0))
    }
}

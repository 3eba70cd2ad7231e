package app.core

class NewsFlowCollector(private val fragment: WeatherFragment) : suspend (io) -> Unit {

    /**
     * Suspends until collection of the UI state ends or is cancelled.
     */
    override suspend fun invoke(scope: io) {
        // The view model's read-only view of its UI state.
        fragment.viewModel.weatherFlowLoader.collect(WeatherStateCollector(fragment))
    }
}

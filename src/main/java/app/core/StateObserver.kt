package app.core

class StateObserver(private val fragment: HotNewsFragment) {
    suspend fun observe() {
        // Collection of the feed is tied to the fragment's lifecycle.
        AppUtils.flowWithLifecycle(fragment.viewModel.value.feed, fragment.lifecycle)
            .collect(NewsCollector(fragment, 8))
    }
}

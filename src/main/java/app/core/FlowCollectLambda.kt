package app.core

// Collects the view model's flow into the fragment's state collector.
suspend fun homeFragment(homeFragment: MentionFragment) {
    // collect suspends until the flow completes or the calling coroutine is cancelled.
    homeFragment.viewModel.flow.collect(HomeStateCollector2(homeFragment, 0))
}

package app.core

/**
 * Collects the view model's state while the fragment's lifecycle allows it.
 */
suspend fun viewCollect(fragment: MeFragment) {
    val state = fragment.viewModel.state
    val lifecycle = fragment.lifecycle
    // Collection is bound to the fragment's lifecycle.
    UiExtensions.flowWithLifecycle(state, lifecycle).collect(UserProfileCollector(fragment, 0))
}

package app.core

class StateCollector(private val newsFeedViewModel: NewsFeedViewModel) {
    suspend operator fun invoke() {
        // Tabs are stored before the refresh, so the refresh runs after the new tabs are set.
        newsFeedViewModel.tabs.setState(FirebaseManager.getTabSource().loadTabs())
        newsFeedViewModel.refreshIfAvailable()
    }
}

package app.core

internal class SettingsSyncTask(private val owner: AdResult2) {
    suspend fun run() {
        // Runs syncSettingsBlock for this owner through ActivityTracker2.observe on the view
        // model's pending source.
        ActivityTracker2.observe((owner.viewModel as NewsFeedViewModel).pending) {
            syncSettingsBlock(owner)
        }
    }
}

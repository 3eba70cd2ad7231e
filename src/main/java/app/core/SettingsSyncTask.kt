package app.core

internal class SettingsSyncTask(private val owner: AdResult2) {
    suspend fun run() {
        // Runs syncSettingsBlock for this owner through ActivityTracker2.observe on the view
        // model's pending source.
        ActivityTracker2.observe((owner.viewModel as NewsFeedViewModel).pending) {
            syncSettingsBlock(owner)
        }
    }

    /** Draws the page's list again, so its weather card shows the changed temperature unit. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    private fun syncSettingsBlock(owner: AdResult2) {
        owner.recyclerView?.adapter?.notifyDataSetChanged()
    }
}

package app.core

import kotlin.coroutines.Continuation

/** A feed view model's tab reload, run on each event it is handed (the event is not read). */
class StateCollector(private val newsFeedViewModel: NewsFeedViewModel) : suspend (Any?) -> Unit {

    /** The compiled call's form, an event handler: [completion] is its continuation slot, unused. */
    constructor(newsFeedViewModel: NewsFeedViewModel, completion: Continuation<*>?) : this(newsFeedViewModel)

    /** The event itself is not read: each one reloads the tabs. */
    override suspend fun invoke(event: Any?) = invoke()

    suspend operator fun invoke() {
        // Tabs are stored before the refresh, so the refresh runs after the new tabs are set.
        newsFeedViewModel.tabs.setState(FirebaseManager.getTabSource().loadTabs())
        newsFeedViewModel.refreshIfAvailable()
    }
}

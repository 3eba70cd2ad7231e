package app.core

import kotlin.coroutines.Continuation

/** Two collectors under one name: a feed view model's tab reload, or a news-change handler's bus. */
class StateCollector private constructor(
    private val newsFeedViewModel: NewsFeedViewModel?,
    @JvmField val state: NewsChangeHandler?
) : suspend (Any?) -> Unit {
    constructor(newsFeedViewModel: NewsFeedViewModel) : this(newsFeedViewModel, null)

    /** The compiled call's form, an event handler: [completion] is its continuation slot, unused. */
    constructor(newsFeedViewModel: NewsFeedViewModel, completion: Continuation<*>?) : this(newsFeedViewModel)

    constructor(state: NewsChangeHandler) : this(null, state)

    /** The event itself is not read: each one reloads the tabs. */
    override suspend fun invoke(event: Any?) = invoke()

    suspend operator fun invoke() {
        if (state != null) {
            // Collecting this bus never ends normally, only by cancellation or exception.
            SharedEventBus.flowFor(TaboolaNewsChangeEvent::class.java)
                .collect(
                    NewsCollector(state, 20)
                )
            return
        }
        val newsFeedViewModel = newsFeedViewModel!!
        // Tabs are stored before the refresh, so the refresh runs after the new tabs are set.
        newsFeedViewModel.tabs.setState(FirebaseManager.getTabSource().loadTabs())
        newsFeedViewModel.refreshIfAvailable()
    }
}

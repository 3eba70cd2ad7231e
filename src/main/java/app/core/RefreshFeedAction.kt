package app.core

import info.garlalix.news.model.NewsSource

/**
 * What the channel page does with an account or follow change posted on the event bus (a
 * [UserEvent]): it reloads the news of [source] from the first page. The page's own follow toggle
 * ("detail") has already updated the page, so it reloads nothing.
 */
class RefreshFeedAction(
    private val viewModel: ChannelViewModel,
    private val source: NewsSource,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(event: Any?) {
        if ((event as UserEvent).category == "detail") return
        viewModel.source = source
        viewModel.refresh(true)
    }
}

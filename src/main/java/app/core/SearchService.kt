package app.core

/**
 * Takes what a user searched for and found no source for, and sends it to the server as source
 * feedback (the search page's "submit" button).
 */
class SearchService(private val api: NewsApiClient) {
    suspend fun submit(content: String): Result<info.garlalix.news.datasource.network.model.NetworkDefaultResult> =
        api.sendFeedback(content)
}

/** The search feedback service, over the app's API client. */
fun Analytics.searchService(): SearchService = SearchService(newsApi())

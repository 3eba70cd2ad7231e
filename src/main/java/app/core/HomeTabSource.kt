package app.core

import info.garlalix.news.datasource.network.model.NetworkNewsCategory

/**
 * Where the home page's category tabs come from: the news categories (tags) of the user, by name,
 * as the server lists them. A failed request gives no tabs (the home page keeps its built-in ones).
 */
class HomeTabSource(private val api: NewsApiClient) {
    suspend fun loadTabs(): List<Any?> =
        api.fetchTagList().getOrNull().orEmpty().filterIsInstance<NetworkNewsCategory>().map { it.name }

    /** The same as [loadTabs]. */
    suspend fun fetch(): List<Any?> = loadTabs()
}

/** The home tab source over the app's API client. */
fun FirebaseManager.getTabSource(): HomeTabSource = HomeTabSource(Analytics.newsApi())

/** The home tab source, under the name the tab collector uses. */
fun Analytics.provider(): HomeTabSource = FirebaseManager.getTabSource()

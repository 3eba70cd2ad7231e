package app.core

import info.garlalix.news.model.NewsSource

/**
 * The channels (news sources) the user follows. A follow or unfollow goes to the server first;
 * only an accepted one changes the followed ids kept in the app's preferences. The followed
 * channels are the stored sources whose id is among those ids.
 */
class ChannelRepository(private val apiClient: NewsApiClient) {

    fun followedIds(): MutableSet<Long> =
        Analytics.prefs().followedSourceIds.split(',').mapNotNullTo(LinkedHashSet()) { it.trim().toLongOrNull() }

    /** Follows ([follow] true) or unfollows the channel [sourceId]; true when the server accepted it. */
    suspend fun follow(sourceId: Long, follow: Boolean): Boolean {
        val accepted = apiClient.followSource(sourceId, follow).getOrNull()?.code == 0
        if (accepted) {
            val ids = followedIds()
            if (follow) ids.add(sourceId) else ids.remove(sourceId)
            Analytics.prefs().followedSourceIds = ids.joinToString(",")
        }
        return accepted
    }

    /** How many channels the user follows, as kept in the app's preferences. */
    fun count(): Int = followedIds().size

    /** The followed channels, in the order of the stored channel list; a failure to read them is the result's failure. */
    suspend fun followedSources(): Result<List<NewsSource>> = runCatching {
        val ids = followedIds()
        Analytics.newsRepository().loadSources().filter { it.id in ids }
    }
}

package app.core

import info.garlalix.news.model.NewsSource

/**
 * A news source row of the source lists and the source page header, with whether a follow change
 * for it is under way.
 */
data class FeedItemB(val source: NewsSource, val isLoading: Boolean = false) : DiffItem, ListItem {

    /** The source's fields as the header binder shows them (missing texts are empty). */
    val data: SourceData
        get() = SourceData(source, isLoading)

    /** The source as the list rows read it. */
    val news: SourceRef
        get() = SourceRef(source)

    override val value: Any?
        get() = source

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is FeedItemB && newItem.source.id == source.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this

    class SourceData(private val source: NewsSource, val isLoading: Boolean) {
        val id: Long get() = source.id
        val isFollow: Boolean get() = source.isFollow
        val title: String get() = source.title.orEmpty()
        val iconUrl: String get() = source.iconUrl.orEmpty()
        val website: String get() = source.website.orEmpty()
        val email: String get() = source.email.orEmpty()
        val phoneNumber: String get() = source.phoneNumber.orEmpty()
        val address: String get() = source.address.orEmpty()
        val about: String get() = source.about.orEmpty()
    }

    class SourceRef(private val source: NewsSource) {
        fun getId(): Long = source.id

        fun getIconUrl(): String? = source.iconUrl

        fun getTitle(): String? = source.title
    }
}

/** The source row as the follow button reads it. */
typealias FeedItemState = FeedItemB

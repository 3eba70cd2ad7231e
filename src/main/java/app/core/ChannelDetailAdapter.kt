package app.core

/**
 * The news list of a channel's page: the feed registry, whose news rows (NewsItemState, as the
 * channel's feed gives them) hand their taps to the page; the page registers its channel header.
 */
typealias ChannelDetailAdapter = ContentViewTypeRegistry

package app.core

/** The binding of a news source's header, item_channel_detail. */
typealias NewsSourceInfoBinding = ChannelDetailBinding

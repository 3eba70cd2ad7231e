package app.core

/** The list of channel rows inside a feed card; the card registers its rows on [delegates]. */
class ChannelListAdapter : ListHandler()

package app.core

/**
 * The news list of a channel's page. The page's [listener] gets the clicks of the rows that the
 * page registers on [delegates].
 */
class ChannelDetailAdapter(listener: Any?) : ListHandler(listener)

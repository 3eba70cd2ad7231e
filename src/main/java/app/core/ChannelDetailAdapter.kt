package app.core

/**
 * The news list of a channel's page: the news rows of every feed page (ViewTypeRegistry), and the
 * rows that the page registers on [delegates] (its channel header). The page's [listener] gets the
 * clicks of the rows.
 */
class ChannelDetailAdapter(listener: Any?) : ViewTypeRegistry(listener as? ContentListener ?: object : ContentListener {})

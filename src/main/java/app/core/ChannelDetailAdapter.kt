package app.core

/**
 * The news list of a channel's page. The page's [listener] gets the clicks of the rows that the
 * page registers on [delegates] (its channel header); the channel's news rows (NewsItemState, as
 * the channel's feed gives them) are registered here, and a tap on one opens the news.
 */
class ChannelDetailAdapter(listener: Any?) : ListHandler(listener) {
    init {
        delegates.register(4, false, ItemViewDelegate(ViewHolderFactory(10), ItemTypeMatcher(3, 10), ::initNewsRow, BindingInflaterLambda.inflater0))
    }

    private fun initNewsRow(row: Any?): Any? {
        initNewsRow(row as DelegateViewHolder) { item -> item.from ?: "channel_homepage" }
        return Unit
    }
}

package app.core

/**
 * With no argument, the state starts from the shared empty list.
 */
class DataList(data: List<Any?> = EmptyValue.list) : FeedState(data) {
    /** The same state over [items]. */
    fun copy(items: List<Any?> = this.items): DataList = DataList(items)
}

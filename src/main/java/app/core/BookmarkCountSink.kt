package app.core

import kotlinx.coroutines.flow.FlowCollector

/** Puts each bookmark count the flow emits into the owner's [BookmarkCountOwner.bookmarkCount]. */
class BookmarkCountSink(private val owner: BookmarkCountOwner, private val kind: Int) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        owner.bookmarkCount.value = value
    }
}

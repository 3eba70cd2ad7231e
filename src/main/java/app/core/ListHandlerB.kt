package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * A delegating list adapter whose rows come a whole page at a time through [presenter], which
 * tells after each page whether the list has any rows. [listener] is what the owner hands its
 * rows; owners with none pass 0 or nothing.
 */
class ListHandlerB(listener: Any? = null) : ListHandler(listener) {

    /** What the list shows after a page was submitted. */
    data class PageEvent(val hasContent: Boolean)

    /** Takes the pages and reports each one once it is on screen. */
    inner class PagePresenter {
        private val pageEvents = MutableStateFlow(PageEvent(false))

        val onPageEvent: StateFlow<PageEvent> get() = pageEvents

        /** Shows [data] (a list of rows; null shows none) and returns once it is on screen. */
        suspend fun submitData(data: Any?) {
            val rows = (data as List<*>?)?.toList() ?: emptyList()
            suspendCancellableCoroutine { continuation ->
                differ.submitList(rows) {
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }
            pageEvents.value = PageEvent(rows.isNotEmpty())
        }
    }

    val presenter = PagePresenter()

    /** The row types, as the pages' owners register them. */
    val registry: DelegatesManager get() = delegates
}

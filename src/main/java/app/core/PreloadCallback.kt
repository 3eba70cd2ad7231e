package app.core

/**
 * Ends a queued show task of a feed page: the queue may show again, and after a plain preload
 * (kind 0) the next showable task gets its turn unless the page is paused.
 */
class PreloadCallback(
    private val queue: NewsFeedQueue,
    private val entry: BaseShowAction,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(finished: Boolean) {
        queue.loaded = false
        queue.showing = false
        entry.onFinish = null
        if (kind == 0 && !queue.paused) {
            queue.preloadNext()
        }
    }
}

package app.core

/**
 * 将 [BookmarkCountEvent] 事件流交给绑定到 [fragment] 的 [StateCollector2] 处理。
 */
internal class AdFlowCollector(
    private val fragment: NotificationFragment
) {
    /**
     * 收集事件流的挂起函数。
     */
    suspend fun collect() {
        // Suspends until the flow ends; one StateCollector2 built here receives every event.
        SharedEventBus.flowFor(BookmarkCountEvent::class.java)
            .collect(
                StateCollector2(fragment, 3)
            )
    }
}

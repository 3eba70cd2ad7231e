package app.core

class StateCollector(@JvmField val state: NewsChangeHandler) {

    suspend operator fun invoke(): Nothing {
        // The return type is Nothing: collecting this bus never ends normally, only by
        // cancellation or exception.
        SharedEventBus.flowFor(TaboolaNewsChangeEvent::class.java)
            .collect(
                NewsCollector(state, 20)
            )
    }
}

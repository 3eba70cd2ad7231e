package app.core

/** A page told of the [ObservedEvent]s of the shared event bus while it collects them. */
interface EventHost {
    fun onEvent(event: ObservedEvent)
}

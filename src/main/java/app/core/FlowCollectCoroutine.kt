/*
 * Collects every ObservedEvent on the shared bus through a HostEventCollector and never returns.
 */
package app.core

internal suspend fun FlowCollectCoroutine(value: EventHost): Nothing =
SharedEventBus.flowFor(ObservedEvent::class.java)
    .collect(HostEventCollector(value, 2))

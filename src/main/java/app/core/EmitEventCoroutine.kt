/*
 * Emits a new TriggerEvent on the shared bus flow for that type.
 */
package app.core

suspend fun emitEventCoroutine() {
    SharedEventBus.flowFor(TriggerEvent::class.java).emit(TriggerEvent())
}

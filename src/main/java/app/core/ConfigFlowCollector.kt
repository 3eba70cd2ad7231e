/*
 * Collects every ConfigState event from the shared bus into a HomeStateCollector2 of kind 1 for
 * the owner; the Nothing return type means it ends only by exception or cancellation.
 */
package app.core

class ConfigFlowCollector(private val owner: MentionFragment) {
    suspend fun collectConfigState(): Nothing =
        SharedEventBus.flowFor(ConfigState::class.java).collect(HomeStateCollector2(owner, 1))
}

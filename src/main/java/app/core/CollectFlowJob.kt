/*
 * Feeds each ConfigState event from the shared bus into a kind-1 ListEmitter for the fragment. run
 * suspends for as long as it collects.
 */
package app.core

class CollectFlowJob(private val owner: ReactionCategoryFragment) {
    suspend fun run() {
        val it = SharedEventBus.flowFor(ConfigState::class.java)
        val collector = ListEmitter(owner, 1)
        it.collect(collector)
    }
}

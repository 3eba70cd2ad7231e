/*
 * Observes PlayerState with a StateCollector bound to viewModel; ignores its argument.
 */
package app.core

class KeyFetchCoroutine(val viewModel: NewsFeedViewModel) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        CoroutineRunner.observe(PlayerState::class, StateCollector(viewModel, null))
    }
}

/*
 * Suspending wrapper that runs the owner's processLoop once.
 */
package app.core

internal class ProcessLoopLambda(
    private val owner: SuspendSource,
) {
    suspend fun invokeSuspend() {
        owner.processLoop()
    }
}

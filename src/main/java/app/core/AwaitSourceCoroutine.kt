/*
 * Registers a web trigger, with a null argument, through the client held by the given measurement
 * object.
 */
package app.core

class AwaitSourceCoroutine(private val serverSearchClient: MeasurementImpl) {
    suspend fun run() {
        var fireAndForget = serverSearchClient.client
        fireAndForget.registerWebTrigger(null)
    }
}

package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Registers every source of a [request] with the client, each in its own child coroutine; a null
 * request registers nothing.
 */
class MeasurementTask(
    private val client: MeasurementClient,
    private val request: TransactionRequest?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = request ?: return
        for (uri in request.registrationUris) {
            scope.launch { client.registerSource(uri, request.inputEvent) }
        }
    }
}

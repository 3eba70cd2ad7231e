/*
 * Registers the given URI as a trigger with the repository's measurement manager.
 */
package app.core

import android.net.Uri

class UriSuspendLambda(val repository: MeasurementImpl, val uri: Uri) {
    suspend fun invokeSuspend() {
        repository.measurementManager.registerTrigger(uri)
    }
}

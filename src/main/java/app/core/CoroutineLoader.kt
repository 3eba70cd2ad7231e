/*
 * Fetches the measurement status through the client held by the given source.
 */
package app.core

class CoroutineLoader(
    private val source: MeasurementImpl
) {
    suspend fun load(): Any? {
        return source.client.getMeasurementStatus()
    }
}

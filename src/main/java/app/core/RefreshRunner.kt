/*
 * Suspends while the owner's client deletes registrations, with null passed as the argument.
 */
package app.core

internal class RefreshRunner(
    private val owner: MeasurementImpl
) {
    suspend fun run() {
        owner.client.deleteRegistrations(null)
    }
}

/*
 * Suspending extension that runs a measurementClient transaction, passing null.
 */
package app.core

suspend fun MeasurementImpl.loadMeasurement() {
    measurementClient.runTransaction(null)
}

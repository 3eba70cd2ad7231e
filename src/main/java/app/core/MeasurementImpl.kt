package app.core

/**
 * Holds the measurement client picked for this device; its callers reach the client under
 * several names.
 */
class MeasurementImpl(val client: MeasurementClient) {
    val measurementClient: MeasurementClient get() = client
    val measurementManager: MeasurementClient get() = client
}

package app.core

import android.adservices.measurement.MeasurementManager

/**
 * Measurement client over the platform MeasurementManager.
 */
class MeasurementApi33(manager: MeasurementManager) : MeasurementClient(manager)

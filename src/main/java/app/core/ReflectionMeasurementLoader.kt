package app.core

import android.adservices.measurement.MeasurementManager
import android.content.Context

/**
 * Builds a measurement client from the MeasurementManager that the ad services extension serves
 * for a context; throws NoClassDefFoundError where the extension lacks the class.
 */
class ReflectionMeasurementLoader(val context: Context, val kind: Int) : (Context) -> Any? {
    override fun invoke(p1: Context): Any? = MeasurementApi33(MeasurementManager.get(p1))
}

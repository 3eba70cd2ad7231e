/*
 * Picks a measurement client for the device, or null when none fits. API 33 and above with
 * extension version 5 or higher wraps the system MeasurementManager. API 31 or 32 with extension
 * version 9 or higher loads one through ReflectionMeasurementLoader.
 */
package app.core

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.InputEvent

abstract class MeasurementManagerFactory {
    abstract fun getStatusAsync(): AsyncResult

    abstract fun registerSourceAsync(uri: Uri, inputEvent: InputEvent): AsyncResult

    abstract fun registerTriggerAsync(uri: Uri): AsyncResult

    companion object {
        @JvmStatic
        fun createMeasurementManager(context: Context): MeasurementImpl? {
            if (Build.VERSION.SDK_INT >= 33) {
                // The returned value is discarded here.
                Sdk33Helper.extensionVersion()
            }
            var measurementManagerCompat: MeasurementClient? = null
            // Example: API 34 with extension version 4 fails this check, and the next branch needs
            // API 31 or 32, so the result is null.
            if ((if (Build.VERSION.SDK_INT >= 33) Sdk33Helper.extensionVersion() else 0) >= 5) {
                measurementManagerCompat =
                    MeasurementApi33(context.getSystemService(MeasurementManager::class.java) as MeasurementManager)
            } else if ((if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) Sdk31Helper.extensionVersion() else 0) >= 9) {
                measurementManagerCompat = try {
                    ReflectionMeasurementLoader(context, 0).invoke(context) as MeasurementClient?
                } catch (e: NoClassDefFoundError) {
                    if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) {
                        Sdk31Helper.extensionVersion()
                    }
                    null
                }
            }
            return if (measurementManagerCompat != null) MeasurementImpl(measurementManagerCompat) else null
        }
    }
}

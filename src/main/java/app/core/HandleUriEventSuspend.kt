/*
 * Registers a measurement source with the handler's client, using the given URI and input event.
 */
package app.core

import android.net.Uri
import android.view.InputEvent

suspend fun HandleUriEventSuspend(handler: MeasurementImpl, uri: Uri, event: InputEvent) {
    val client: MeasurementClient = handler.client
    client.registerSource(uri, event)
}

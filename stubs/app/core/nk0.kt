// Stands in for nk0, the R8 name of the Facebook SDK's RemoteServiceWrapper (sends app events to the on-device service).
package app.core

import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper

class nk0 private constructor() {
    /** Sends [events] of [type] for [applicationId] to the on-device service. */
    fun b(type: RemoteServiceWrapper.EventType, applicationId: String, events: List<AppEvent>) {
        if (type == RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS) {
            RemoteServiceWrapper.sendCustomEvents(applicationId, events)
        } else {
            RemoteServiceWrapper.sendInstallEvent(applicationId)
        }
    }

    companion object {
        @JvmField
        val b = nk0()
    }
}

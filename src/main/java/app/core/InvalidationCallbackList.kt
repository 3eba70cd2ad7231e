/*
 * When a registered remote callback's process dies, drops the client name stored under its Int
 * cookie from the service's clientNames, and the suppression lets this file reach Room's
 * non-public members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService
import androidx.room.IMultiInstanceInvalidationCallback as IMultiInstanceCallback

class InvalidationCallbackList(private val service: MultiInstanceInvalidationService) :
    RemoteCallbackList<IMultiInstanceCallback>() {

    override fun onCallbackDied(callback: IMultiInstanceCallback, cookie: Any) {
        service.clientNames.remove(cookie as Int)
    }
}

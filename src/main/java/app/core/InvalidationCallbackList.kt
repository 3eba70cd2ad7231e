package app.core

import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class InvalidationCallbackList(private val service: MultiInstanceInvalidationService) :
    RemoteCallbackList<IMultiInstanceCallback>() {

    override fun onCallbackDied(callback: IMultiInstanceCallback, cookie: Any) {
        // When a client dies, its Int cookie is removed from service.u.
        service.u.remove(cookie as Int)
    }
}

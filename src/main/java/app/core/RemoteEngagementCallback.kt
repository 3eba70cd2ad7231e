package app.core

import android.os.Bundle
import android.os.RemoteException

/** The engagement signals of a browser tab, sent to a callback in another process. */
interface RemoteEngagementCallback {
    @Throws(RemoteException::class)
    fun onVerticalScrollEvent(isDirectionUp: Boolean, extras: Bundle?)

    @Throws(RemoteException::class)
    fun onGreatestScrollPercentageIncreased(scrollPercentage: Int, extras: Bundle?)

    @Throws(RemoteException::class)
    fun onSessionEnded(didUserInteract: Boolean, extras: Bundle?)
}

package app.core

import android.os.Bundle

/** The engagement signals of a browser tab: scrolling and the end of the session. */
interface EngagementCallback {
    fun onVerticalScrollEvent(isDirectionUp: Boolean, extras: Bundle?)

    fun onGreatestScrollPercentageIncreased(scrollPercentage: Int, extras: Bundle?)

    fun onSessionEnded(didUserInteract: Boolean, extras: Bundle?)
}

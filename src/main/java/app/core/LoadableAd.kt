package app.core

import android.app.Activity

/** An ad that is loaded or not, and can show itself once it is. */
interface LoadableAd {
    fun isLoaded(): Boolean

    fun isAdLoad(): Boolean = isLoaded()

    fun isReady(): Boolean = isLoaded()

    fun show(activity: Activity?)
}

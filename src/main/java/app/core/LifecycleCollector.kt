/*
 * Each time the host fragment reaches RESUMED, the ad state and interaction flag are sent again to
 * the inner handler. This suspends until the lifecycle is destroyed.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(
    private val adResult: AdResult2
) {

    suspend fun collect() {
        val host = adResult.fragment as NewsBaseFragment

        host.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            adResult.inner.onAdEvent(
                adResult.adState,
                adResult.userInteracted
            )
        }
    }
}

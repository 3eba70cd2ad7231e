/*
 * On each location update, restarts the local collector when the category is "Local", then always
 * calls refreshIfAvailable.
 */
package app.core

import info.garlalix.location.model.GeoLocation

class LocationUpdateContinuation(private val owner: NewsFeedViewModel) {

    suspend operator fun invoke(location: GeoLocation) {

        with(owner) {

            if (category == "Local") {

                // Cancelling first keeps only the newest collector job in refreshJob.
                refreshJob?.cancel(null)

                refreshJob = CoroutineLauncher.launch(CoroutineScopes.scopeOf(this), null, GeoLocationCollector(this, null), 3)

            }

            refreshIfAvailable()

        }

    }

}

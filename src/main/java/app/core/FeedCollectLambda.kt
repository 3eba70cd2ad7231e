/*
 * Turns each UiState emitted by the home view model's flow into a location intent. When
 * globalLocation has status SUCCESS it sends the coordinates with true; otherwise it sends 0.0,
 * 0.0 with false. collect suspends until the flow completes or the caller is cancelled.
 */
package app.core

class FeedCollectLambda(
    private val viewModel: HomeFragment,
) {
    suspend fun collect() {
        viewModel.viewModel.flow
            .collect { state: UiState ->
                val value = state.globalLocation
                println("${HomeFragment.Companion.TAG}: process globalLocation,hasChange=$value")
                val status = value.status
                val latLng = value.latLng
                viewModel.viewModel.intents.onNext(
                    if (status == LocationState.Status.SUCCESS)
                        HomeIntent.IsSpecificLocaGranted(latLng.latitude, latLng.longitude, true)
                    else
                        HomeIntent.IsSpecificLocaGranted(0.0, 0.0, false)
                )
            }
    }
}

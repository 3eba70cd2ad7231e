/*
 * Holds the location screen's state as StateFlows: a refreshing flag, a search query with results
 * derived from it, a UI list, the GPS row state, and refresh events derived from the refreshing
 * flag. Creating the view model launches LocationLoadJob, and search replaces any search job that
 * is still running. handleLocationUpdate and updateLocation save a newly chosen location, record
 * the previous one as history and request a refresh push. The companion's weatherCheckDone flag is
 * shared by all instances and gates handleLocationUpdate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.core

import android.app.Application
import androidx.lifecycle.viewmodel.InitializerViewModelFactory as ViewModelFactory
import androidx.lifecycle.viewmodel.ViewModelInitializer as ViewModelEntry
import info.garlalix.location.model.GeoLocation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class LocationViewModel(
    val application: Application,
    val locationRepository: LocationRepository,
) : CloseableRegistry() {
    /**
     * The running search job, kept so that the next search can cancel it. Only search assigns it.
     */
    var locationJob: kotlinx.coroutines.Job? = null

    val refreshingState = Helpers.stateFlowOf(true)
    val searchQuery = Helpers.stateFlowOf(SearchIdle)
    /**
     * Recomputed from searchQuery through SearchResultsLoader.
     */
    val searchResults = LatestFlow(
        LatestTransform(SearchResultsLoader(null, this), null),
        searchQuery,
        EmptyCoroutineContext,
        -2,
        1
    )
    val uiState = Helpers.stateFlowOf<List<Any>>(emptyList())
    val refreshEvents = LatestFlow(
        LatestTransform(null, this),
        refreshingState,
        EmptyCoroutineContext,
        -2,
        1
    )

    init {
        with(CoroutineScopes.scopeOf(this)) {
            CoroutineUtil.launch(this, null, LocationLoadJob(null, this@LocationViewModel), 3)
        }
    }

    suspend fun handleLocationUpdate(location: GeoLocation?, source: GpsLocationSource) {
        val current = CoroutineRunner.awaitFirst(locationRepository.observeLocation())
        if (current == null) return

        // Goes on when the current location is automatic, or when permission is held and
        // weatherCheckDone is true. For example, a manual location with weatherCheckDone false
        // returns here.
        if ((!AppUtils.hasLocationPermission(Analytics.context()) || !weatherCheckDone) && !current.isAutoLocation) {
            return
        }

        // The changed-location job runs on the io dispatcher, and only when updateLocation reports
        // a change.
        if (!updateLocation(location, source)) return
        with(CoroutineScopes.scopeOf(this)) {
            CoroutineUtil.launch(this, DispatcherHolder.io, LocationChangedJob(null, this@LocationViewModel), 2)
        }
    }

    suspend fun updateLocation(location: GeoLocation?, source: LocationSource): Boolean {
        if (AppUtils.hasLocationPermission(Analytics.context())) {
            // With permission held, this clears weatherCheckDone on every call, even one that
            // returns false below. Later manual-location updates through handleLocationUpdate then
            // stop at its gate until the flag is set to true again.
            weatherCheckDone = false
        }
        if (location == null) {
            return false
        }
        val current = CoroutineRunner.awaitFirst(locationRepository.observeLocation())
        if (current == location) {
            return false
        }
        // The location being replaced is saved as history with isAutoLocation set to false.
        Analytics.preferences().historyLocation =
            JsonConfig.json.adapter(GeoLocation::class.java).toJson(current?.copy(isAutoLocation = false))

        // Sources of any other type are tagged edit_location_unknown rather than rejected.
        val sourceName = when (source) {
            is GpsLocationSource -> "edit_location_gps"
            is HistoryUiState -> "edit_location_history"
            is LocationUiState -> if (source.isPopular) "edit_location_popular" else "edit_location_search"
            else -> "edit_location_unknown"
        }

        locationRepository.saveSelectedLocation(location, sourceName)
        NotificationChannels.request(
            "extreme_weather_push",
            PushScene.REFRESH
        )
        return true
    }

    fun search(text: String) {
        if (text.isEmpty()) {
            return
        }
        // Cancelling first leaves at most one search job running.
        locationJob?.cancel(null)
        refreshingState.value = false
        locationJob = with(CoroutineScopes.scopeOf(this)) {
            CoroutineUtil.launch(this, null, LocationSearchCoroutine(this@LocationViewModel, text, null), 3)
        }
    }

    companion object {
        /**
         * Kept in the companion, so every instance shares it and it outlives any single view
         * model.
         */
        var weatherCheckDone = false

        val stateFactories = ViewModelFactory(
            ViewModelEntry(LocationViewModel::class.java) {
                LocationViewModel(
                    Analytics.application(),
                    Analytics.locationRepository()
                )
            }
        )
    }

    /** The state of the current-location (GPS) row, published by the location load. */
    val _state = Helpers.stateFlowOf<FeedItemQ>(LocationLoading)

    /**
     * [updateLocation] in its compiled form, for the app's saved-state continuations: starts the
     * call with [completion] as its continuation and gives its result, or COROUTINE_SUSPENDED when
     * it suspends (then [completion] is resumed with the result).
     */
    fun updateLocation(location: GeoLocation?, source: LocationSource?, completion: Continuation3): Any? {
        // A null source fails with IllegalArgumentException before any coroutine starts.
        val from = requireNotNull(source) { "no location source to update from" }
        val call: suspend () -> Any? = { updateLocation(location, from) }
        return call.startCoroutineUninterceptedOrReturn(SavedStateContinuation(completion))
    }
}

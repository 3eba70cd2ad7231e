package app.core

import info.garlalix.location.model.GeoLocation
import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class WeatherViewModel(
    val locationRepository: LocationRepository,
    private val weatherRepository: WeatherRepository,
) : ViewModel() {

    var news: News? = null
    private val uiState: MutableFlow<WeatherUiState> = BackPressedCallbacks.create(WeatherLoading)

    val weatherFlowLoader: LocationState<WeatherUiState> = LocationState((uiState))

    /** The page state, as the weather fragment collects it. */
    val weatherState: Flow<WeatherState>
        get() = weatherFlowLoader

    /** The saved location; the page title follows it. */
    val location: Flow<GeoLocation?>
        get() = locationRepository.observeLocation()

    /** True while a fetch runs, for the pull-to-refresh spinner. */
    val isRefreshing: Flow<Boolean>
        get() = uiState.map { it is WeatherRefreshing }

    /**
     * Shows the saved location's forecast on opening the page: a forecast the page still holds
     * is shown at once, then the stored one is reused while it is under three hours old, else
     * fetched.
     */
    fun loadWeather(forecast: WeatherForecast?) {
        viewModelScope.launch {
            val location = locationRepository.observeLocation().first()
            if (forecast != null) {
                uiState.updateState(null, WeatherSuccess(location, forecast))
            }
            refreshWeather(location, true)
        }
    }

    /** Pull to refresh: fetches the saved location's forecast without the stored one. */
    fun refreshWeather() {
        viewModelScope.launch {
            refreshWeather(locationRepository.observeLocation().first(), false)
        }
    }

    companion object {
        val viewModelFactory = WeatherViewModelFactory(
            ViewModelInitializer(WeatherViewModel::class.java, UiLambdaDispatcher(8))
        )

        /** The factory the weather fragment builds its view model with. */
        val Factory
            get() = viewModelFactory

        /** The one view model the app's services share (ServiceFactory 9). */
        val instance: WeatherViewModel by lazy { UiLambdaDispatcher(8).invoke(null) as WeatherViewModel }
    }

    suspend fun refreshWeather(location: GeoLocation?, multiple: Boolean) {
        // Loading is published before the suspend fetch, so observers show it for the whole
        // request.
        uiState.updateState(null, WeatherRefreshing)
        LocaleHolder.getInstance()
        // Map device locale codes to the codes the weather service accepts
        val deviceLanguage = Analytics.settings().languageCode.let {
            when (it) {
                "en_US" -> "en"
                "en_ca" -> "en_CA"
                "en_gb" -> "en_GB"
                "es_us" -> "en"
                else -> it
            }
        }

        // 3 * 3600 * 1000L is 10,800,000 ms, three hours. Latitude and longitude go through as
        // null when location is null.
        val forecast: WeatherForecast? = weatherRepository.refreshForecast(location?.latitude, location?.longitude, deviceLanguage, multiple, 3 * 3600 * 1000L)
        if (forecast != null) {
            // The city name is stored before the success state is published, so observers reacting
            // to success read the new name. It is an empty string when location or its longName is
            // null.
            WeatherServices.secondaryService.locationCityName = location?.longName ?: ""
            uiState.updateState(null, WeatherSuccess(location, forecast))
        } else {
            // A null forecast still reports the location, as an empty state.
            uiState.updateState(null, WeatherEmptyState(location))
        }
    }

    /** The step waiting for the weather page's prompt to close; cleared when the prompt closes. */
    var pendingCallback: (() -> Unit)? = null
}

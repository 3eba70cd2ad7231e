package app.core

import info.garlalix.location.model.GeoLocation
import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast

class WeatherViewModel(
    private val locationRepository: LocationRepository,
    private val weatherRepository: WeatherRepository,
) : CloseableRegistry() {

    var news: News? = null
    private val uiState: MutableFlow<WeatherUiState> = BackPressedCallbacks.create(WeatherLoading)

    val weatherFlowLoader: LocationState = LocationState((uiState))

    companion object {
        val viewModelFactory = WeatherViewModelFactory(
            ViewModelInitializer(WeatherViewModel::class.java, UiLambdaDispatcher(8))
        )
    }

    suspend fun refreshWeather(location: GeoLocation?, multiple: Boolean) {
        // Loading is published before the suspend fetch, so observers show it for the whole
        // request.
        uiState.updateState(null, LoadingState)
        LocaleHolder.getInstance()
        // Map device locale codes to the codes the weather service accepts
        val deviceLanguage = Analytics.localeSettings().languageCode().let {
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
}

/*
 * Collects the location's forecast flow and pushes a forecast into the WeatherViewModel for each
 * update matching the current city. It uses the stored entity's forecast when present, and
 * otherwise ten values assembled from the model's temperatures and the city's extremes.
 */
package app.core

import info.garlalix.weather.model.WeatherForecast
import kotlin.jvm.internal.Ref

suspend fun updateForecast(itemForecast: WeatherForecast?, vm: WeatherViewModel) {
    // Holder, so the collecting lambda can replace the starting forecast.
    val forecast = Ref.ObjectRef<WeatherForecast?>()
    forecast.element = itemForecast
    forecastFlowOf(vm.locationRepository.flow())
        .collect(forecastCollector@{
            val weatherForecastEntity = it.first
            val city = it.second
            // Updates are skipped while no current city is set or when they carry another address.
            val cityEntity = WeatherCityDataHolder.currentCity.value ?: return@forecastCollector
            if (city != cityEntity.locationAddress) return@forecastCollector
            val cityName = if (city == AddressInfo.invalidAddr()) {
                vm.weatherArea.value?.weatherArea ?: city
            } else city
            if (weatherForecastEntity != null) {
                forecast.element = weatherForecastEntity.forecast
                vm.updateForecast(weatherForecastEntity.forecast)
            } else {
                val subscribeHighTemperature: Int = vm.highTemp.value.plus(1)
                val subscribeLowTemperature: Int = vm.lowTemp.value.minus(1)
                val pickUpNext = listOf(
                    vm.all.value[1].minus(1),
                    vm.all.value[2].plus(1),
                    vm.all.value[3].plus(1),
                    vm.all.value[4].minus(1),
                    vm.all.value[5],
                    vm.all.value[6].plus(1)
                )
                // Order: low−1, city minimum, the six values, city maximum, high+1. Low 10 and
                // high 20 give 9 first and 21 last. vm.all needs at least seven entries.
                val updatedTemps = listOf(
                    subscribeLowTemperature,
                    cityEntity.minTemperature
                ) + pickUpNext + cityEntity.maxTemperature + subscribeHighTemperature
                val forecastModel = WeatherForecast.create(updatedTemps.toIntArray())
                vm.updateForecast(forecastModel)
                forecast.element = forecastModel
            }
        })
}

package info.garlalix.weather.local.model

import com.google.gson.reflect.TypeToken
import info.garlalix.weather.model.CurrentForecast

/** The type of the current weather in its JSON column of the weather database. */
class CurrentForecastListType : TypeToken<CurrentForecast>()

package info.garlalix.weather.local.model

import com.google.gson.reflect.TypeToken
import info.garlalix.weather.model.WarningForecast

/** The type of the warning in its JSON column of the weather database. */
class WarningForecastListType : TypeToken<WarningForecast>()

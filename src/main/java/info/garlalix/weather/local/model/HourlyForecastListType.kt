package info.garlalix.weather.local.model

import com.google.gson.reflect.TypeToken
import info.garlalix.weather.model.HourlyForecast

/** The type of the hourly forecasts in its JSON column of the weather database. */
class HourlyForecastListType : TypeToken<List<HourlyForecast>>()

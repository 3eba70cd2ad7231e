package info.garlalix.weather.local.model

import com.google.gson.reflect.TypeToken
import info.garlalix.weather.model.DailyForecast

/** The type of the daily forecasts in its JSON column of the weather database. */
class DailyForecastListType : TypeToken<List<DailyForecast>>()

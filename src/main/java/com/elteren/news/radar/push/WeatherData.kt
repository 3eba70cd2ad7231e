/*
 * Holds a city's weather forecast for a morning or evening message and picks the temperature range
 * that message shows. It passes through a Parcel as the boolean stored as an int, then the city
 * name, then the forecast, in that order.
 */
package com.elteren.news.radar.push

import android.os.Parcel
import android.os.Parcelable
import info.garlalix.weather.model.WeatherForecast
import java.io.Serializable
import app.core.ForecastUtils

data class WeatherData(
    val isMorning: Boolean,
    val cityName: String,
    val forecast: WeatherForecast
) : Parcelable, Serializable {

    /**
     * Returns the formatted (high, low) for today when isMorning, else for tomorrow, taken from
     * dailyForecast entries 0 and 1. Both entries must exist even though only one is used: with a
     * single daily entry the result is null in the morning too.
     */
    fun getTemperatureRange(): Pair<String, String>? {
        val todayData = forecast.dailyForecast.firstOrNull()?.let {
            Pair(
                ForecastUtils.formatTemperature(it.highTemperature),
                ForecastUtils.formatTemperature(it.lowTemperature)
            )
        } ?: return null

        val tomorrowData = forecast.dailyForecast.getOrNull(1)?.let {
            Pair(
                ForecastUtils.formatTemperature(it.highTemperature),
                ForecastUtils.formatTemperature(it.lowTemperature)
            )
        } ?: return null

        val highTemp = if (isMorning) todayData.first else tomorrowData.first
        val lowTemp = if (isMorning) todayData.second else tomorrowData.second
        return Pair(highTemp, lowTemp)
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeatherData> {
            override fun createFromParcel(parcel: Parcel): WeatherData {
                return WeatherData(parcel)
            }

            override fun newArray(size: Int): Array<WeatherData?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readParcelable(WeatherForecast::class.java.classLoader)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isMorning) 1 else 0)
        dest.writeString(cityName)
        dest.writeParcelable(forecast, flags)
    }
}

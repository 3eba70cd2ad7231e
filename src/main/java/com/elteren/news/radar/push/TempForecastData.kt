/*
 * Carries an hourly forecast with its coordinates, titles and tomorrowIndex through a Parcel. The
 * writer stores lat, lon, title, subTitle and tomorrowIndex, then the list count and its items.
 * The Parcel constructor reads them back by position in that same order, so a field added to one
 * must go at the same spot in the other.
 */
package com.elteren.news.radar.push

import android.os.Parcel
import android.os.Parcelable
import info.garlalix.weather.model.HourlyForecast

data class TempForecastData(
    val lat: Double,
    val lon: Double,
    val title: String,
    val subTitle: String,
    val tomorrowIndex: Int,
    val hourlyForecast: List<HourlyForecast>
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object: Parcelable.Creator<TempForecastData>{
            override fun createFromParcel(parcel: Parcel): TempForecastData {
                return TempForecastData(parcel)
            }

            override fun newArray(size: Int): Array<TempForecastData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The non-null assertions throw if either title string or any forecast item reads back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(), parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        ArrayList<HourlyForecast>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readParcelable(HourlyForecast::class.java.classLoader)!!)
            }
        }

    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeInt(tomorrowIndex)
        dest.writeInt(hourlyForecast.size)
        hourlyForecast.forEach {
            dest.writeParcelable(it, flags)
        }
    }

}

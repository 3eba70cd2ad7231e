/*
 * Wraps a weather warning with its title and city name so it can pass through a Parcel.
 * writeToParcel stores title, cityName and warning, and the Parcel constructor reads them in that
 * order.
 */
package com.elteren.news.radar.push

import android.os.Parcel
import android.os.Parcelable
import info.garlalix.weather.model.WarningForecast
import java.io.Serializable

data class WarningData(
    val title: String,
    val cityName: String,
    val warning: WarningForecast
) : Parcelable, Serializable{


    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<WarningData> {
            override fun createFromParcel(parcel: Parcel): WarningData {
                return WarningData(parcel)
            }

            override fun newArray(size: Int): Array<WarningData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Throws on a null string or warning rather than building a partial object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(WarningForecast::class.java.classLoader)!!,
        )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(cityName)
        dest.writeParcelable(warning, flags)
    }
}

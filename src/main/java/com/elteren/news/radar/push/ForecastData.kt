/*
 * Holds a titled hourly forecast with a tomorrowIndex and lets it pass through a Parcel, with
 * value equality, hashing and a readable toString. As a plain class it implements equals and
 * hashCode by hand over all four fields, so two instances unparcelled from the same data compare
 * equal. The parcel order is title, subTitle, tomorrowIndex, then the list as a count followed by
 * its items, and the Parcel constructor reads them in exactly that order.
 */
package com.elteren.news.radar.push

import android.os.Parcel
import android.os.Parcelable
import info.garlalix.weather.model.HourlyForecast
import java.io.Serializable

class ForecastData(
    val tomorrowIndex: Int,
    val title: String,
    val hourlyForecast: List<HourlyForecast>,
    val subTitle: String
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForecastData> {
            override fun createFromParcel(parcel: Parcel): ForecastData {
                return ForecastData(parcel)
            }

            override fun newArray(size: Int): Array<ForecastData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Named arguments let the reads follow the parcel order rather than the parameter order. A
     * null string becomes empty instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString() ?: "",
        subTitle = parcel.readString() ?: "",
        tomorrowIndex = parcel.readInt(),
        hourlyForecast = parcel.run {
            // The count must be read before the items because the writer puts it first.
            val size = this.readInt()
            ArrayList<HourlyForecast>().apply {
                repeat(size) {
                    add(this@run.readParcelable(HourlyForecast::class.java.classLoader)!!)
                }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForecastData) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (tomorrowIndex != other.tomorrowIndex) return false
        // List equality compares the items one by one in order, using each HourlyForecast's own
        // equals.
        if (hourlyForecast != other.hourlyForecast) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + subTitle.hashCode()
        result = result * 31 + tomorrowIndex
        result = result * 31 + hourlyForecast.hashCode()
        return result
    }

    override fun toString(): String {
        return "ForecastData(title=$title, subTitle=$subTitle, tomorrowIndex=$tomorrowIndex, hourlyForecast=$hourlyForecast)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeInt(tomorrowIndex)
        dest.writeInt(hourlyForecast.size)
        hourlyForecast.forEach {
            dest.writeParcelable(it, flags)
        }
    }
}

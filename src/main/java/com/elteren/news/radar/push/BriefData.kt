/*
 * Bundles the morning or evening brief (a city name, a list of news items, a weather forecast and
 * up to four optional bitmaps) so it can be passed through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and the news list is stored as a count followed by
 * that many items. CREATOR sends unparcelling into that constructor.
 */
package com.elteren.news.radar.push

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast
import java.io.Serializable

data class BriefData(
    val isMorning: Boolean,
    val cityName: String,
    val news: List<News>,
    val forecast: WeatherForecast,
    val bitmap0: Bitmap?,
    val bitmap1: Bitmap?,
    val bitmap2: Bitmap?,
    val bitmap3: Bitmap?
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BriefData> {
            override fun createFromParcel(parcel: Parcel): BriefData {
                return BriefData(parcel)
            }

            override fun newArray(size: Int): Array<BriefData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in writeToParcel's order. The non-null assertions throw if the city name,
     * any news item or the forecast comes back null, while each bitmap may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        ArrayList<News>().apply { repeat(parcel.readInt()) {  add(parcel.readParcelable(News::class.java.classLoader)!!) } },
        parcel.readParcelable(WeatherForecast::class.java.classLoader)!!,
        parcel.readParcelable(Bitmap::class.java.classLoader),
        parcel.readParcelable(Bitmap::class.java.classLoader),
        parcel.readParcelable(Bitmap::class.java.classLoader),
        parcel.readParcelable(Bitmap::class.java.classLoader),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is stored as an int, 1 for true, and is read back as true for any non-zero
        // value.
        dest.writeInt(if (isMorning) 1 else 0)
        dest.writeString(cityName)
        dest.writeInt(news.size)
        news.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeParcelable(forecast, flags)
        dest.writeParcelable(bitmap0, flags)
        dest.writeParcelable(bitmap1, flags)
        dest.writeParcelable(bitmap2, flags)
        dest.writeParcelable(bitmap3, flags)
    }

    /** Whether this is the morning brief (else the evening one). */
    val morning: Boolean
        get() = isMorning
}

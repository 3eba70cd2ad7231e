/*
 * Bundles a place's current, hourly, daily and warning forecasts with its position and times, and
 * writes them into a Parcel in the order the CREATOR reads. Nested forecasts write themselves
 * through their own writeToParcel. Lists are prefixed by their size, and nullable numbers by an
 * Int flag.
 */
package info.garlalix.weather.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.core.ParcelCreator2

/**
 * A whole forecast of one place as the weather server gives it and the weather database keeps it.
 */
@JsonClass(generateAdapter = true)
data class WeatherForecast(
    val currentForecast: CurrentForecast,
    val hourlyForecast: List<HourlyForecast>,
    val dailyForecast: List<DailyForecast>,
    val warningForecast: WarningForecast,
    val aqi: Int?,
    val lat: Double,
    val lon: Double,
    val lid: Long?,
    val timeZoneOffsetMills: Int,
    val updateTimeMills: Long,
) : Parcelable {
    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator2(10).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        currentForecast.writeToParcel(dest, flags)
        // The count tells the reader how many items follow; an empty list writes 0 and nothing
        // else.
        dest.writeInt(hourlyForecast.size)
        hourlyForecast.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(dailyForecast.size)
        dailyForecast.forEach { it.writeToParcel(dest, flags) }
        warningForecast.writeToParcel(dest, flags)
        if (aqi == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(aqi)
        }
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        // Example: lid 42 writes the int 1 and then the long 42; null writes only 0.
        if (lid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(lid)
        }
        dest.writeInt(timeZoneOffsetMills)
        dest.writeLong(updateTimeMills)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherForecast> = ParcelCreator2(10) as Parcelable.Creator<WeatherForecast>
    }
}

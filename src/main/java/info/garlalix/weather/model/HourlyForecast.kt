/*
 * Holds one hour of forecast values, read from JSON through HourlyForecastJsonAdapter and passed
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed order,
 * and the reader behind CREATOR must follow that order field by field. Each nullable number is
 * written as an Int flag (0 absent, 1 present), followed by the value only when it is present.
 * Strings are written through writeString alone. Any change to the field list or its order has to
 * be made in the writer and the reader together.
 */
package info.garlalix.weather.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.core.ParcelCreator

/**
 * The forecast of one hour.
 */
@JsonClass(generateAdapter = true)
data class HourlyForecast(
    val cloudCover: Int?,
    val observationTimeMills: Long,
    val timeZoneOffsetMills: Int,
    val dewPoint: Int?,
    val humidity: Int?,
    val precipitation: Double?,
    val probabilityOfPrecipitation: Int?,
    val forecastNumber: String,
    val pressure: Int?,
    val windSpeed: Double?,
    val realFeel: Int?,
    val temperature: Int,
    val uvIndex: Int?,
    val windDirection: String,
    val weatherText: String?,
    val snowProbability: Int?,
    val rainProbability: Int?,
    val rain: String?,
    val visibility: Double?,
) : Parcelable {
    /**
     * Returns 0 because no field is a file descriptor, so the parcel carries no special objects.
     */
    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator(12).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: cloudCover 40 writes the ints 1 and 40, while null writes a single 0. The
        // reader must check the flag before reading a value, or every later field would shift.
        if (cloudCover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cloudCover)
        }
        // Non-null primitives need no flag and are written bare.
        dest.writeLong(observationTimeMills)
        dest.writeInt(timeZoneOffsetMills)
        if (dewPoint == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dewPoint)
        }
        if (humidity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(humidity)
        }
        if (precipitation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(precipitation)
        }
        if (probabilityOfPrecipitation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(probabilityOfPrecipitation)
        }
        // Parcel.writeString accepts null by itself. That is why the nullable weatherText and rain
        // further down are written with no separate flag, unlike the nullable numbers.
        dest.writeString(forecastNumber)
        if (pressure == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pressure)
        }
        if (windSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(windSpeed)
        }
        if (realFeel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(realFeel)
        }
        dest.writeInt(1)  // ParcelCreator reads temperature behind a presence flag
        dest.writeInt(temperature)
        if (uvIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(uvIndex)
        }
        dest.writeString(windDirection)
        dest.writeString(weatherText)
        if (snowProbability == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(snowProbability)
        }
        if (rainProbability == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rainProbability)
        }
        dest.writeString(rain)
        if (visibility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(visibility)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourlyForecast> = ParcelCreator(12) as Parcelable.Creator<HourlyForecast>
    }
}

/*
 * Holds the current-weather snapshot that CurrentForecastJsonAdapter builds, and flattens it into
 * a Parcel in the fixed order that ParcelCreator(5) reads back. Each nullable number is preceded
 * by an Int presence flag: 0 alone for null, or 1 followed by the value. Strings go in directly,
 * since Parcel.writeString accepts null.
 */
package info.garlalix.weather.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.core.ParcelCreator

/**
 * The weather now. Times are UTC milliseconds; add timeZoneOffsetMills for the local time.
 */
@JsonClass(generateAdapter = true)
data class CurrentForecast(
    val cloudCover: Int?,
    val observationTimeMills: Long,
    val timeZoneOffsetMills: Int,
    val dewPoint: Int?,
    val precipitation: Double?,
    val humidity: Int?,
    val forecastNumber: String,
    val pressure: Int?,
    val precipitationOverSix: Double?,
    val realFeel: Int?,
    val windDirection: String,
    val temperature: Int,
    val uvIndex: Int?,
    val visibilityText: String?,
    val windSpeed: Double?,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator(5).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, a null cloudCover writes just 0, while 75 writes 1 and then 75. Adding,
        // removing or reordering any field here needs the same change on the reading side in
        // ParcelCreator(5), or every later value is misread.
        if (cloudCover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cloudCover)
        }
        // Non-null primitives such as this Long and the Int offset after it are written with no
        // flag.
        dest.writeLong(observationTimeMills)
        dest.writeInt(timeZoneOffsetMills)
        if (dewPoint == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dewPoint)
        }
        if (precipitation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(precipitation)
        }
        if (humidity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(humidity)
        }
        // forecastNumber is non-null and goes in with no flag. The same holds for windDirection
        // below.
        dest.writeString(forecastNumber)
        if (pressure == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pressure)
        }
        if (precipitationOverSix == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(precipitationOverSix)
        }
        if (realFeel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(realFeel)
        }
        dest.writeString(windDirection)
        dest.writeInt(1)  // ParcelCreator reads temperature behind a presence flag
        dest.writeInt(temperature)
        if (uvIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(uvIndex)
        }
        // visibilityText may be null, but writeString records null itself, so no flag precedes it.
        dest.writeString(visibilityText)
        if (windSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(windSpeed)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentForecast> = ParcelCreator(5) as Parcelable.Creator<CurrentForecast>
    }
}

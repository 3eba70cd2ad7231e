/*
 * Holds one day's forecast as DailyForecastJsonAdapter reads it, and flattens it into a Parcel in
 * the order ParcelCreator(6) reads back. The Parcel uses the same scheme as CurrentForecast: an
 * Int flag of 0 or 1 before each nullable number, and strings written directly. todayForecast is
 * declared in the class body, so the data class's equals, hashCode, copy and toString ignore it.
 * The JSON adapter sets it after construction.
 */
package info.garlalix.weather.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.core.ParcelCreator

/**
 * The forecast of one day. todayForecast marks the entry of the current local day.
 */
@JsonClass(generateAdapter = true)
data class DailyForecast(
    val highTemperature: Int?,
    val lowTemperature: Int?,
    val observationTimeMills: Long,
    val timeZoneOffsetMills: Int,
    val humidityAvg: Int?,
    val sunRise: String?,
    val sunSet: String?,
    val cloudAvg: Int?,
    val probabilityOfPrecipitation: Int?,
    val precipitation: Double?,
    val uvIndex: Int?,
    val forecastNumber: String,
    val nightForecastNumber: String?,
    val windDirection: String,
    val realFeelHigh: Int?,
    val realFeelLow: Int?,
    val dewPoint: Int?,
    val moonPhase: String?,
    val pressure: Int?,
    val weatherText: String?,
    val windSpeed: Double?,
) : Parcelable {
    /** True for the entry of the current local day. */
    var todayForecast: Boolean = false

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator(6).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, a null highTemperature writes 0 alone, while 28 writes 1 and then 28. The
        // reading side must check each flag before it reads a value.
        if (highTemperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(highTemperature)
        }
        if (lowTemperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lowTemperature)
        }
        // The required Long time and Int offset are written with no flag.
        dest.writeLong(observationTimeMills)
        dest.writeInt(timeZoneOffsetMills)
        if (humidityAvg == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(humidityAvg)
        }
        // sunRise and sunSet are nullable strings, and writeString records null itself.
        dest.writeString(sunRise)
        dest.writeString(sunSet)
        if (cloudAvg == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cloudAvg)
        }
        if (probabilityOfPrecipitation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(probabilityOfPrecipitation)
        }
        if (precipitation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(precipitation)
        }
        if (uvIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(uvIndex)
        }
        // Three strings in a row: forecastNumber and windDirection are non-null, and
        // nightForecastNumber may be null. None of them takes a flag.
        dest.writeString(forecastNumber)
        dest.writeString(nightForecastNumber)
        dest.writeString(windDirection)
        if (realFeelHigh == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(realFeelHigh)
        }
        if (realFeelLow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(realFeelLow)
        }
        if (dewPoint == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dewPoint)
        }
        // moonPhase is written directly, and weatherText is written the same way below.
        dest.writeString(moonPhase)
        if (pressure == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pressure)
        }
        dest.writeString(weatherText)
        // windSpeed is the last value written. todayForecast has no entry in the parcel.
        if (windSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(windSpeed)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyForecast> = ParcelCreator(6) as Parcelable.Creator<DailyForecast>
    }
}

package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * A temperature forecast answer as ParcelCreator2(6) reads it: position, locale, units, a success
 * code and the count-prefixed list of days.
 */
data class TempForecastResponse(
    val wlat: Double,
    val wlng: Double,
    val locale: String?,
    val units: String?,
    val success: Int,
    val days: List<Parcelable?>
) : Parcelable {
    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator2(6).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(wlat)
        dest.writeDouble(wlng)
        dest.writeString(locale)
        dest.writeString(units)
        dest.writeInt(success)
        dest.writeInt(days.size)
        for (day in days) {
            dest.writeParcelable(day, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TempForecastResponse> = ParcelCreator2(6) as Parcelable.Creator<TempForecastResponse>
    }
}

package app.core

import android.os.Parcel
import android.os.Parcelable
import info.garlalix.weather.model.WarningForecast

/**
 * A weather warning answer as ParcelCreator2(7) reads it: place, language and the warning itself,
 * which may be null.
 */
data class WarningResponse(
    val geo: String?,
    val lang: String?,
    val data: WarningForecast?
) : Parcelable {
    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator2(7).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(geo)
        dest.writeString(lang)
        dest.writeParcelable(data, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarningResponse> = ParcelCreator2(7) as Parcelable.Creator<WarningResponse>
    }
}

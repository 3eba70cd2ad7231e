package app.core

import android.os.Parcel
import android.os.Parcelable
import info.garlalix.weather.model.WeatherForecast

/**
 * A weather answer as ParcelCreator2(9) reads it: whether it may be shown, the place and the
 * forecast, which may be null.
 */
data class WeatherResponse(
    val canShow: Boolean,
    val geo: String?,
    val data: WeatherForecast?
) : Parcelable {
    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator2(9).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canShow) 1 else 0)
        dest.writeString(geo)
        dest.writeParcelable(data, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherResponse> = ParcelCreator2(9) as Parcelable.Creator<WeatherResponse>
    }
}

package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * Where the hourly detail page was opened from: the hourly card, the rain card, a weather-change
 * push or an extreme-weather re-push. Sent as the referrer ordinal or as a parcelable extra.
 */
enum class ForecastSource : Parcelable {
    PAGE,
    RAIN,
    NOTI_CHANGE,
    NOTI_EXTREME;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
    }

    companion object {
        /** The card names the weather page's clicks use. */
        @JvmField
        val CARD_HOURLY = PAGE

        @JvmField
        val CARD_RAIN = RAIN

        @JvmField
        val CREATOR: Parcelable.Creator<ForecastSource> = object : Parcelable.Creator<ForecastSource> {
            override fun createFromParcel(source: Parcel): ForecastSource = values()[source.readInt()]

            override fun newArray(size: Int): Array<ForecastSource?> = arrayOfNulls(size)
        }
    }
}

typealias ReferrerHourly = ForecastSource

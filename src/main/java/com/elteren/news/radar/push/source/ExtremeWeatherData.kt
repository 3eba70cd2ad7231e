/*
 * Holds an optional warning and an optional temperature forecast and writes them into a Parcel,
 * each as an int presence flag (0 absent, 1 present) followed, when present, by that part's own
 * written form. Reading is left to the CREATOR built by ParcelCreator, which has to consume the
 * same flag-then-content order, warning first.
 */
package com.elteren.news.radar.push.source

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelCreator
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData

data class ExtremeWeatherData(
    var warningData: WarningData?,
    var tempForecastData: TempForecastData?
) : Parcelable {
    /**
     * Returns 0, so no special objects such as file descriptors are reported for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each part is written as a presence flag followed by its content.
        val warningData = warningData
        if (warningData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            warningData.writeToParcel(dest, flags)
        }
        val tempForecastData = tempForecastData
        if (tempForecastData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tempForecastData.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtremeWeatherData> = ParcelCreator(8) as Parcelable.Creator<ExtremeWeatherData>
    }
}

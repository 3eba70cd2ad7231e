package info.garlalix.weather.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.core.DateFormats
import app.core.ParcelCreator2

/**
 * A weather warning (alert). grade is the colour level (R, O, Y, ...); expires is in seconds.
 */
@JsonClass(generateAdapter = true)
data class WarningForecast(
    val event: String?,
    val locale: String?,
    val tz: String?,
    val urgency: String?,
    val severity: String?,
    val certainty: String?,
    val expires: Int?,
    val title: String?,
    val description: String?,
    val grade: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator2(8).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(event)
        dest.writeString(locale)
        dest.writeString(tz)
        dest.writeString(urgency)
        dest.writeString(severity)
        dest.writeString(certainty)
        if (expires == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(expires)
        }
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(grade)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarningForecast> = ParcelCreator2(8) as Parcelable.Creator<WarningForecast>
    }

    /** The warning's text, which tells one warning from the next. */
    val text: String
        get() = description.orEmpty()

    /** The warning's event code (AQ, FL, ...), which names its kind. */
    val type: String
        get() = event.orEmpty()

    /** When the warning ends (expires, in seconds) as UTC text; empty when unknown. */
    val endTimeUTC: String
        get() = expires?.let { DateFormats.formatUtc(it * 1000L) }.orEmpty()
}

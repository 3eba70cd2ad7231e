package info.garlalix.news.model

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelCreator

/** A news source (channel) as the channel pages show it, with the user's follow state. */
data class NewsSource(
    val id: Long,
    val title: String?,
    val iconUrl: String?,
    val website: String?,
    val phoneNumber: String?,
    val email: String?,
    val about: String?,
    val address: String?,
    val tagId: Long,
    val tagName: String?,
    val tagCategoryId: Long,
    val tagCategoryName: String?,
    var isFollow: Boolean = false,
    var isSelected: Boolean = false,
    /** Whether a follow change of this source is in flight (shown as a spinner; not parcelled). */
    var isLoading: Boolean = false,
) : Parcelable, app.core.CardItem {

    override fun describeContents(): Int = 0

    // The order matches the reading in ParcelCreator(16).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(iconUrl)
        dest.writeString(website)
        dest.writeString(phoneNumber)
        dest.writeString(email)
        dest.writeString(about)
        dest.writeString(address)
        dest.writeLong(tagId)
        dest.writeString(tagName)
        dest.writeLong(tagCategoryId)
        dest.writeString(tagCategoryName)
        dest.writeInt(if (isFollow) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsSource> = ParcelCreator(16) as Parcelable.Creator<NewsSource>
    }
}

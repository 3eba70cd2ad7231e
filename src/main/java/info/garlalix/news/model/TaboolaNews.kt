/*
 * Holds one news item and copies it through Android Parcels by hand. writeToParcel writes the
 * fields in constructor order, and CREATOR reads them back in that same order. Adding, removing or
 * reordering a property therefore needs the same change in both places. The three var flags can
 * change after construction and feed the trending check.
 */
package info.garlalix.news.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TaboolaNews (
    val title: String,
    val newsUrl: String,
    val imageUrl: String,
    val created: Long?,
    val sourceId: String?,
    val sourceName: String,
    val sourceIconUrl: String?,
    val ctaText: String,
    val available: String?,
    val visible: String?,
    val isDc: Boolean,
    val type: String,
    val placement: String,
    val session: String?,
    var isRead: Boolean = false,
    var isTrending: Boolean = false,
    var isTracked: Boolean = false

): Parcelable {
    /**
     * Check image url
     * any news that don't have image,  we don't show them In Trending
     */
    public fun canShowTrending(): Boolean {
        // An item that is already read or already trending is excluded, whatever its image.
        return isTrending == false && isRead == false && imageUrl.isNotEmpty()
    }

    public fun getId(): Long {
        // Equal title, URL, image and source name give equal ids, so duplicate items collide.
        // Positive hashes are negated so the result is never above zero: a hash of 42 gives -42,
        // while -7 and 0 pass through unchanged.
        val code: Long = "$title$newsUrl$imageUrl$sourceName".hashCode().toLong()
        return if (code > 0L) code * -1 else code
    }

    public fun isVideo(): Boolean {
        // The type match is exact and case-sensitive, so "video" does not count.
        return isDc && imageUrl.isNotEmpty() && type == "VIDEO"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(newsUrl)
        dest.writeString(imageUrl)
        // A leading int marks whether the nullable timestamp follows
        if (created == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(created)
        }
        dest.writeString(sourceId)
        dest.writeString(sourceName)
        dest.writeString(sourceIconUrl)
        dest.writeString(ctaText)
        dest.writeString(available)
        dest.writeString(visible)
        // Booleans are written as 1 or 0 and read back by checking for non-zero.
        dest.writeInt(if (isDc) 1 else 0)
        dest.writeString(type)
        dest.writeString(placement)
        dest.writeString(session)
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(if (isTrending) 1 else 0)
        dest.writeInt(if (isTracked) 1 else 0)
    }
    override fun describeContents() = 0

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<TaboolaNews> = object : Parcelable.Creator<TaboolaNews> {
            override fun createFromParcel(source: Parcel): TaboolaNews {
                return TaboolaNews(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TaboolaNews?> = arrayOfNulls(size)
        }
    }
}

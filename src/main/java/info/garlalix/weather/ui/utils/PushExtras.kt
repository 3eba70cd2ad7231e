/*
 * Bundles the flags and strings that describe how a push notification may be shown, so they can
 * travel in a Parcel. writeToParcel fixes a field order: four booleans as 1/0 ints, then three
 * strings. The CREATOR comes from a shared ParcelCreator, so its reading must follow that same
 * order.
 */
package info.garlalix.weather.ui.utils

import android.os.Parcel
import android.os.Parcelable

import app.core.ParcelCreator

data class PushExtras(
    val canFullscreenIntent: Boolean,
    val canHeadsUp: Boolean,
    val canRing: Boolean,
    val isFirstShow: Boolean,
    val taskId: String,
    val showScene: String, // 推送任务的场景
    val pushConfig: String // 推送配置
) : Parcelable {

    /**
     * Field order here is the wire format, and reordering these writes breaks reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each flag is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (canFullscreenIntent) 1 else 0)
        dest.writeInt(if (canHeadsUp) 1 else 0)
        dest.writeInt(if (canRing) 1 else 0)
        dest.writeInt(if (isFirstShow)1 else 0)
        dest.writeString(taskId)
        dest.writeString(showScene)
        dest.writeString(pushConfig)
    }

    /**
     * Returning 0 declares that no file descriptors are held in the written data.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushExtras> = ParcelCreator(19) as Parcelable.Creator<PushExtras>
    }
}

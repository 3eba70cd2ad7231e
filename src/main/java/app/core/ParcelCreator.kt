/*
 * Acts as one Parcelable.Creator for thirty types, selected by the kind passed at construction.
 * createFromParcel either delegates to a library type's own CREATOR or Parcel constructor, or
 * reads the fields inline in the order they were written. newArray returns a null-filled array of
 * the same type for the same kind. The two switches must stay aligned, and any kind outside 0 to
 * 28 falls to SharePhoto in both.
 */
package app.core

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl
import coil.memory.MemoryCache
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareOpenGraphAction
import com.facebook.share.model.ShareOpenGraphContent
import com.facebook.share.model.ShareOpenGraphObject
import com.facebook.share.model.SharePhoto
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeState
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.firebase.messaging.RemoteMessage
import com.elteren.news.radar.push.BriefData
import com.elteren.news.radar.push.ForecastData
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.push.source.ExtremeWeatherData
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.data.FlowMsg
import com.tencent.mmkv.ParcelableMMKV
import info.garlalix.news.model.News
import info.garlalix.news.model.NewsSource
import info.garlalix.news.model.RemoteNewsBean
import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.utils.PushExtras
import java.util.Locale

/**
 * kind is set once and selects the branch in both methods; a negative or unlisted value takes the
 * SharePhoto branch.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Inline branches read the parcel strictly in sequence, so each read must match the type,
     * count and order of the matching write; one missing or extra read shifts and misreads every
     * later field.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
        0 -> ActivityResult.CREATOR.createFromParcel(parcel)
        // The served material library keeps these fields private; its own creator reads the same
        // stream.
        1 -> BadgeState.State.CREATOR.createFromParcel(parcel)
        // The stream is a boolean stored as an int, a string, an item count followed by that many
        // parcelables, a WeatherForecast and four bitmaps, all loaded through BriefData's class
        // loader. A count of 3 reads three parcelables and 0 gives an empty list, while a negative
        // count makes the ArrayList constructor throw IllegalArgumentException.
        2 -> BriefData(
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt().let { count ->
                ArrayList<BriefData?>(count).apply {
                    for (i in 0 until count) {
                        add(parcel.readParcelable(BriefData::class.java.classLoader))
                    }
                }
            } as List<News>,
            parcel.readParcelable<WeatherForecast>(BriefData::class.java.classLoader),
            parcel.readParcelable<Bitmap>(BriefData::class.java.classLoader),
            parcel.readParcelable<Bitmap>(BriefData::class.java.classLoader),
            parcel.readParcelable<Bitmap>(BriefData::class.java.classLoader),
            parcel.readParcelable<Bitmap>(BriefData::class.java.classLoader)
        )
        3 -> CameraEffectArguments.CREATOR.createFromParcel(parcel)
        4 -> CameraEffectTextures.CREATOR.createFromParcel(parcel)
        // Nullable numbers are a presence int followed by the value only when present: [1, 18]
        // yields 18 and uses two slots, [0] yields null and uses one. One Int maps a zero flag to
        // 0 instead of null, and the trailing Double tests the flag the other way round with the
        // same meaning.
        5 -> CurrentForecast(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) 0 else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null
        )
        // Same presence-flag layout as CurrentForecast with its own field order; moving any
        // argument changes which stream slot feeds which parameter.
        6 -> DailyForecast(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null
        )
        // The stream holds only the single long that from() takes.
        7 -> DateValidatorPointForward.from(parcel.readLong())
        // Each nested object is preceded by its own presence int, and the nested CREATOR reads it
        // inline from the same parcel, so WarningData is fully consumed before TempForecastData
        // starts.
        8 -> ExtremeWeatherData(
            if (parcel.readInt() == 0) null else WarningData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) TempForecastData.CREATOR.createFromParcel(parcel) else null
        )
        // These types read themselves through their Parcel constructors from the current position.
        9 -> FlowAdData(parcel)
        10 -> FlowMsg(parcel)
        11 -> {
            // Stream order is label, detail, type, count, items, while the constructor takes type,
            // label, items, detail, so the reads go into locals first; reading inside the argument
            // list would take them in the wrong order.
            val label = parcel.readString()
            val detail = parcel.readString()
            val type = parcel.readInt()
            val count = parcel.readInt()
            // As with BriefData, a zero count gives an empty list and a negative count throws from
            // the ArrayList constructor.
            val items = ArrayList<ForecastData?>(count)
            for (i in 0 until count) {
                items.add(parcel.readParcelable(ForecastData::class.java.classLoader))
            }
            ForecastData(type, label, items as List<HourlyForecast>, detail)
        }
        // Same presence-flag layout as CurrentForecast, including one Int that becomes 0 rather
        // than null when its flag is 0.
        12 -> HourlyForecast(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) 0 else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null
        )
        13 -> IntentSenderRequest.CREATOR.createFromParcel(parcel)
        14 -> {
            // A null key or extra string in the stream throws NullPointerException here instead of
            // building a key.
            val key = parcel.readString()!!
            val size = parcel.readInt()
            // LinkedHashMap keeps extras in stream order; a repeated key keeps only its later
            // value, so pairs [width, 100] and [width, 200] leave width=200.
            val extras = LinkedHashMap<String, String>(size)
            for (i in 0 until size) {
                val extraKey = parcel.readString()!!
                val extraValue = parcel.readString()!!
                extras[extraKey] = extraValue
            }
            MemoryCache.Key(key, extras)
        }
        // Booleans are ints with any non-zero value read as true; the nullable Long uses a
        // presence int, so [0] yields null in one slot and [1, 42] yields 42 in two.
        15 -> News(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt() != 0
        )
        // Flat layout with no presence flags: twelve long or string slots, then two booleans
        // stored as ints.
        16 -> NewsSource(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
        17 -> ParcelImpl.CREATOR.createFromParcel(parcel)
        // The stream holds a name, two file descriptors and a key; both descriptors are read
        // before the null check so the key comes from the right position. detachFd hands each raw
        // descriptor to ParcelableMMKV, after which the wrapper no longer owns or closes it, and a
        // null descriptor makes the branch return null.
        18 -> {
            val name = parcel.readString()
            val creator = ParcelFileDescriptor.CREATOR
            val descriptor = creator.createFromParcel(parcel)
            val secondDescriptor = creator.createFromParcel(parcel)
            val key = parcel.readString()
            if (descriptor != null && secondDescriptor != null) {
                ParcelableMMKV(name, descriptor.detachFd(), secondDescriptor.detachFd(), key)
            } else {
                null
            }
        }
        19 -> PushExtras(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        20 -> {
            // validateObjectHeader returns the absolute end offset of this object, so the loop
            // walks field headers only inside that range and leaves the parcel just after the
            // object.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var bundle: Bundle? = null
            // Only field 2 (the message bundle) is read; all others are skipped
            while (parcel.dataPosition() < end) {
                val header = SafeParcelReader.readHeader(parcel)
                if (SafeParcelReader.getFieldId(header) != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header)
                } else {
                    // A repeated field 2 keeps the last copy; if it never appears, bundle stays
                    // null and RemoteMessage gets null.
                    bundle = SafeParcelReader.createBundle(parcel, header)
                }
            }
            // Throws a parse exception unless reading stopped exactly at end.
            SafeParcelReader.ensureAtEnd(parcel, end)
            RemoteMessage(bundle)
        }
        // Ten strings in constructor order, each possibly null, with no flags.
        21 -> RemoteNewsBean(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        // The constructor reads the shared content fields first, and this block reads the rest.
        // Arguments and textures are copied into fresh bundles through builders. A null entry
        // gives an empty bundle instead of null.
        // The served SDK keeps these fields private; its own creator reads the same stream.
        22 -> ShareCameraEffectContent.CREATOR.createFromParcel(parcel)
        23 -> ShareHashtag.CREATOR.createFromParcel(parcel)
        24 -> ShareLinkContent.CREATOR.createFromParcel(parcel)
        25 -> ShareMediaContent.CREATOR.createFromParcel(parcel)
        26 -> ShareOpenGraphAction(parcel)
        27 -> ShareOpenGraphContent(parcel)
        28 -> ShareOpenGraphObject(parcel)
        else -> SharePhoto.CREATOR.createFromParcel(parcel)
    }

    /**
     * Each branch yields an array of the same type its createFromParcel branch builds, and the
     * fallback is SharePhoto in both, so arrays and single objects from one creator agree.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<ActivityResult>(size)
        1 -> arrayOfNulls<com.google.android.material.badge.BadgeState.State>(size)
        2 -> arrayOfNulls<BriefData>(size)
        3 -> arrayOfNulls<com.facebook.share.model.CameraEffectArguments>(size)
        4 -> arrayOfNulls<CameraEffectTextures>(size)
        5 -> arrayOfNulls<CurrentForecast>(size)
        6 -> arrayOfNulls<DailyForecast>(size)
        7 -> arrayOfNulls<DateValidatorPointForward>(size)
        8 -> arrayOfNulls<ExtremeWeatherData>(size)
        9 -> arrayOfNulls<FlowAdData>(size)
        10 -> arrayOfNulls<FlowMsg>(size)
        11 -> arrayOfNulls<ForecastData>(size)
        12 -> arrayOfNulls<HourlyForecast>(size)
        13 -> arrayOfNulls<IntentSenderRequest>(size)
        14 -> arrayOfNulls<MemoryCache.Key>(size)
        15 -> arrayOfNulls<News>(size)
        16 -> arrayOfNulls<NewsSource>(size)
        17 -> arrayOfNulls<ParcelImpl>(size)
        18 -> arrayOfNulls<com.tencent.mmkv.ParcelableMMKV>(size)
        19 -> arrayOfNulls<PushExtras>(size)
        20 -> arrayOfNulls<RemoteMessage>(size)
        21 -> arrayOfNulls<RemoteNewsBean>(size)
        22 -> arrayOfNulls<ShareCameraEffectContent>(size)
        23 -> arrayOfNulls<ShareHashtag>(size)
        24 -> arrayOfNulls<ShareLinkContent>(size)
        25 -> arrayOfNulls<ShareMediaContent>(size)
        26 -> arrayOfNulls<ShareOpenGraphAction>(size)
        27 -> arrayOfNulls<ShareOpenGraphContent>(size)
        28 -> arrayOfNulls<ShareOpenGraphObject>(size)
        else -> arrayOfNulls<SharePhoto>(size)
    }
}

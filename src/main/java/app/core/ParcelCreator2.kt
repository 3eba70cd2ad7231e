/*
 * Rebuilds objects from an Android Parcel, choosing among thirty layouts by the kind value fixed
 * when each creator instance is constructed. In createFromParcel, kinds 0 to 4 hand the parcel to
 * a type's own creator or constructor, kinds 5 to 10 read plain values in a fixed order, and kinds
 * 11 to 28 plus the fallback read SafeParcelable layouts by tagged field id through
 * SafeParcelReader. newArray uses the same kind numbers to build typed arrays of nulls. Each
 * branch must match the layout its writer produced and stay aligned with newArray; any kind
 * outside 0 to 28 takes the EmailAuthCredential branch in both methods.
 */
package app.core

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.firebase_auth_api.zzahn
import com.google.android.gms.internal.firebase_auth_api.zzair
import com.google.android.gms.internal.firebase_auth_api.zzait
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.internal.zzab
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzah
import com.google.firebase.auth.internal.zzam
import com.google.firebase.auth.internal.zzbj
import com.google.firebase.auth.zzal
import com.google.firebase.auth.zzc
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import com.lanbelor.ads.avazusdk.data.SimpleAdData
import info.garlalix.news.model.TaboolaNews
import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast

/**
 * Parcelable creator shared by several types; [kind] selects which type is read and which array is made.
 */
class ParcelCreator2(val kind: Int) : Parcelable.Creator<Any> {
   /**
    * Reads from the parcel's current position, and each read moves that position forward, so the
    * object ends up consumed and the next value in the parcel can be read right after it.
    */
   override fun createFromParcel(parcel: Parcel): Any {
      // The kind does not change after construction, so a creator built with kind 14 returns a
      // GithubAuthCredential on every call.
      when (this.kind) {
         // Handing the parcel to the type's own CREATOR leaves the byte layout to that class; it
         // reads from the current position just as the inline branches do.
         0 -> return SharePhotoContent.CREATOR.createFromParcel(parcel)
         1 -> return ShareStoryContent.CREATOR.createFromParcel(parcel)
         2 -> return ShareVideo.CREATOR.createFromParcel(parcel)
         3 -> return ShareVideoContent.CREATOR.createFromParcel(parcel)
         // SimpleAdData reads its own fields through its Parcel constructor, so its layout is set
         // by that class.
         4 -> return SimpleAdData(parcel)
         // The reads are sequential with no field tags, so their order must equal the order in
         // which the values were written; one swapped or missing read shifts every later value. A
         // nullable Long is stored as an int flag, where 0 means null and no long follows, and any
         // other value means a long follows: for example, flag 1 then 42 gives publishedDate 42.
         // Booleans are ints where any nonzero value is true.
         5 -> return OfflineArticle(
            title = parcel.readString(),
            content = parcel.readString(),
            htmlContent = parcel.readString(),
            publishedDate = if (parcel.readInt() == 0) null else parcel.readLong(),
            url = parcel.readString(),
            description = parcel.readString(),
            urlToImage = parcel.readString(),
            sourceId = parcel.readString(),
            sourceName = parcel.readString(),
            category = parcel.readString(),
            isTopNews = parcel.readInt() != 0,
            lang = parcel.readString(),
            country = parcel.readString(),
            updated = parcel.readString(),
            isRead = parcel.readInt() != 0,
            isReported = parcel.readInt() != 0,
            isOfflineExpire = parcel.readInt() != 0
         )
         // days is stored as a count followed by that many parcelables, each read with
         // readParcelable and resolved through TempForecastData's class loader. A count of 3 makes
         // a list with capacity 3 and three reads, and a count of 0 gives an empty list; a
         // negative count makes the ArrayList constructor throw IllegalArgumentException.
         6 -> return TempForecastResponse(
            wlat = parcel.readDouble(),
            wlng = parcel.readDouble(),
            locale = parcel.readString(),
            units = parcel.readString(),
            success = parcel.readInt(),
            days = parcel.readInt().let { size ->
               ArrayList<Parcelable?>(size).also { list ->
                  for (i in 0 until size) {
                     // readParcelable can return null for an entry written as null, which is why
                     // the list element type is nullable.
                     list.add(parcel.readParcelable<Parcelable>(TempForecastData::class.java.classLoader))
                  }
               }
            }
         )
         // data is read with readParcelable, so the nested object carries its own class marker
         // ahead of its fields; WarningData's class loader is the one passed to resolve it.
         7 -> return WarningResponse(
            geo = parcel.readString(),
            lang = parcel.readString(),
            data = parcel.readParcelable<WarningForecast>(WarningData::class.java.classLoader)
         )
         // expires uses the same flag scheme as the Long fields, but with an Int: a flag of 0
         // gives null, and any other flag value means an int follows.
         8 -> return WarningForecast(
            event = parcel.readString(),
            locale = parcel.readString(),
            tz = parcel.readString(),
            urgency = parcel.readString(),
            severity = parcel.readString(),
            certainty = parcel.readString(),
            expires = if (parcel.readInt() == 0) null else parcel.readInt(),
            title = parcel.readString(),
            description = parcel.readString(),
            grade = parcel.readString()
         )
         // canShow is an int where nonzero means true; data is resolved with WeatherResponse's
         // class loader.
         9 -> return WeatherResponse(
            canShow = parcel.readInt() != 0,
            geo = parcel.readString(),
            data = parcel.readParcelable<WeatherForecast>(WeatherResponse::class.java.classLoader)
         )
         // The nested current and warning forecasts and the list items are read straight through
         // their CREATORs, inline, with no class marker or null marker in front, so the writer
         // must have written them the same way; readParcelable at these points would expect
         // different bytes. aqi and lid both use an int presence flag, where 0 gives null.
         // timeZoneOffsetMills and updateTimeMills are read last, with no flag.
         10 -> return WeatherForecast(
            currentForecast = CurrentForecast.CREATOR.createFromParcel(parcel),
            hourlyForecast = parcel.readInt().let { size ->
               ArrayList<HourlyForecast>(size).also { list ->
                  for (i in 0 until size) {
                     // The hourly list is a count followed by that many inline HourlyForecast
                     // records; a count of 0 leaves the list empty.
                     list.add(HourlyForecast.CREATOR.createFromParcel(parcel))
                  }
               }
            },
            dailyForecast = parcel.readInt().let { size ->
               ArrayList<DailyForecast>(size).also { list ->
                  for (i in 0 until size) {
                     // The daily list comes right after the last hourly record. With counts 2 and
                     // 7, for example, two hourly records are read, then the count 7, then seven
                     // daily records.
                     list.add(DailyForecast.CREATOR.createFromParcel(parcel))
                  }
               }
            },
            warningForecast = WarningForecast.CREATOR.createFromParcel(parcel),
            aqi = if (parcel.readInt() == 0) null else parcel.readInt(),
            lat = parcel.readDouble(),
            lon = parcel.readDouble(),
            lid = if (parcel.readInt() != 0) parcel.readLong() else null,
            timeZoneOffsetMills = parcel.readInt(),
            updateTimeMills = parcel.readLong()
         )
         // From here on, each branch reads a SafeParcelable layout: an object header, then tagged
         // fields that can come in any order, unlike the sequential kinds above.
         11 -> {
            // validateObjectHeader reads the object header and returns the absolute position where
            // the object's data ends; the loop below stops at that position.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            var field4: String? = null
            var field5: String? = null
            var field6: String? = null
            var field7 = false
            var field8: String? = null
            // A field that is missing keeps its default of null or false. If the same id appears
            // twice, the later value overwrites the earlier one.
            while (parcel.dataPosition() < end) {
               // Each field header holds the field id and the field's size, and the reader calls
               // use the size to consume exactly that field.
               val readHeader = SafeParcelReader.readHeader(parcel)
               // Ids outside 1 to 8 are skipped by their size, so a writer that adds extra fields
               // can still be read here.
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createString(parcel, readHeader)
                  2 -> field2 = SafeParcelReader.createString(parcel, readHeader)
                  3 -> field3 = SafeParcelReader.createString(parcel, readHeader)
                  4 -> field4 = SafeParcelReader.createString(parcel, readHeader)
                  5 -> field5 = SafeParcelReader.createString(parcel, readHeader)
                  6 -> field6 = SafeParcelReader.createString(parcel, readHeader)
                  7 -> field7 = SafeParcelReader.readBoolean(parcel, readHeader)
                  8 -> field8 = SafeParcelReader.createString(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            // ensureAtEnd throws if the position is not exactly at the end of the object, so a
            // field that runs past its declared size fails here rather than corrupting whatever is
            // read next.
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Fields 3 and 5 go to the constructor in reverse order.
            return zzab(field1, field2, field5, field4, field3, field6, field7, field8)
         }
         // Reads thirteen tagged fields, then assigns them one by one to a freshly built zzaf
         // instead of passing them to a constructor.
         12 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: zzahn? = null
            var field2: zzab? = null
            var field3: String? = null
            var field4: String? = null
            var field5: ArrayList<zzab>? = null
            var field6: ArrayList<String>? = null
            var field7: String? = null
            // field8 is read with readBooleanObject, so it stays null when absent; field10 is a
            // plain boolean that falls back to false.
            var field8: Boolean? = null
            var field9: zzah? = null
            var field10: Boolean = false
            var field11: zzc? = null
            var field12: zzbj? = null
            // field13 holds the imported zzal, which is the same class kind 17 builds, not the
            // internal zzal that kind 16 builds.
            var field13: ArrayList<zzal>? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createParcelable(parcel, readHeader, zzahn.CREATOR)
                  2 -> field2 = SafeParcelReader.createParcelable(parcel, readHeader, zzab.CREATOR)
                  3 -> field3 = SafeParcelReader.createString(parcel, readHeader)
                  4 -> field4 = SafeParcelReader.createString(parcel, readHeader)
                  5 -> field5 = SafeParcelReader.createTypedList(parcel, readHeader, zzab.CREATOR)
                  6 -> field6 = SafeParcelReader.createStringList(parcel, readHeader)
                  7 -> field7 = SafeParcelReader.createString(parcel, readHeader)
                  8 -> field8 = SafeParcelReader.readBooleanObject(parcel, readHeader)
                  9 -> field9 = SafeParcelReader.createParcelable(parcel, readHeader, zzah.CREATOR)
                  10 -> field10 = SafeParcelReader.readBoolean(parcel, readHeader)
                  11 -> field11 = SafeParcelReader.createParcelable(parcel, readHeader, zzc.CREATOR)
                  12 -> field12 = SafeParcelReader.createParcelable(parcel, readHeader, zzbj.CREATOR)
                  13 -> field13 = SafeParcelReader.createTypedList(parcel, readHeader, zzal.CREATOR)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Field ids map to members in order: id 1 goes to n, id 2 to u, and so on until id 13
            // goes to F. A member whose field was absent gets null, or false for C.
            val result = zzaf()
            result.n = field1
            result.u = field2
            result.v = field3
            result.w = field4
            result.x = field5
            result.y = field6
            result.z = field7
            result.A = field8
            result.B = field9
            result.C = field10
            result.D = field11
            result.E = field12
            result.F = field13
            return result
         }
         // Two long fields; a long that is absent stays 0 instead of null.
         13 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: Long = 0
            var field2: Long = 0
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               val fieldId = SafeParcelReader.getFieldId(readHeader)
               // These nested ifs act like a when: id 1 goes to field1, id 2 goes to field2, and
               // any other id is skipped.
               if (fieldId != 1) {
                  if (fieldId != 2) {
                     SafeParcelReader.skipUnknownField(parcel, readHeader)
                  } else {
                     field2 = SafeParcelReader.readLong(parcel, readHeader)
                  }
               } else {
                  field1 = SafeParcelReader.readLong(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return zzah(field1, field2)
         }
         // Only field 1 is kept and every other id is skipped; if field 1 is absent, the
         // constructor receives null.
         14 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var token: String? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               if (SafeParcelReader.getFieldId(readHeader) != 1) {
                  SafeParcelReader.skipUnknownField(parcel, readHeader)
               } else {
                  token = SafeParcelReader.createString(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return GithubAuthCredential(token)
         }
         // Id 1 goes to idToken and id 2 goes to accessToken; either one is null when absent.
         15 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var idToken: String? = null
            var accessToken: String? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> idToken = SafeParcelReader.createString(parcel, readHeader)
                  2 -> accessToken = SafeParcelReader.createString(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return GoogleAuthCredential(idToken, accessToken)
         }
         // Six fields, and field 5 nests a zzaf, the type kind 12 builds. createParcelable parses
         // each nested object with the CREATOR passed to it, not with this class.
         16 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: ArrayList<PhoneMultiFactorInfo>? = null
            var field2: zzam? = null
            var field3: String? = null
            var field4: zzc? = null
            var field5: zzaf? = null
            var field6: ArrayList<TotpMultiFactorInfo>? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createTypedList(parcel, readHeader, PhoneMultiFactorInfo.CREATOR)
                  2 -> field2 = SafeParcelReader.createParcelable(parcel, readHeader, zzam.CREATOR)
                  3 -> field3 = SafeParcelReader.createString(parcel, readHeader)
                  4 -> field4 = SafeParcelReader.createParcelable(parcel, readHeader, zzc.CREATOR)
                  5 -> field5 = SafeParcelReader.createParcelable(parcel, readHeader, zzaf.CREATOR)
                  6 -> field6 = SafeParcelReader.createTypedList(parcel, readHeader, TotpMultiFactorInfo.CREATOR)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // The full package name is needed because the simple name zzal, as imported, refers to
            // the other class, the one kind 17 builds.
            return com.google.firebase.auth.internal.zzal(field1, field2, field3, field4, field5, field6)
         }
         // Three string fields, ids 1 to 3, go to the imported zzal in id order.
         17 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createString(parcel, readHeader)
                  2 -> field2 = SafeParcelReader.createString(parcel, readHeader)
                  3 -> field3 = SafeParcelReader.createString(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return zzal(field1, field2, field3)
         }
         // Id 3 has no branch and is skipped. The constructor receives the fields in id order 1,
         // 2, 4, 6, then 5, so the string from id 6 comes before the boolean from id 5.
         18 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var email: String? = null
            var newPassword: String? = null
            var tenantId: String? = null
            var idToken: String? = null
            // field5 comes from id 5 and falls back to false when absent.
            var field5 = false
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> email = SafeParcelReader.createString(parcel, readHeader)
                  2 -> newPassword = SafeParcelReader.createString(parcel, readHeader)
                  4 -> tenantId = SafeParcelReader.createString(parcel, readHeader)
                  5 -> field5 = SafeParcelReader.readBoolean(parcel, readHeader)
                  6 -> idToken = SafeParcelReader.createString(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return PhoneAuthCredential(email, newPassword, tenantId, idToken, field5)
         }
         // Five fields are assigned to a freshly built zzam, with ids 1 to 5 going to n, u, v, w
         // and x.
         19 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: String? = null
            var field2: String? = null
            var field3: ArrayList<PhoneMultiFactorInfo>? = null
            var field4: ArrayList<TotpMultiFactorInfo>? = null
            var field5: zzaf? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createString(parcel, readHeader)
                  2 -> field2 = SafeParcelReader.createString(parcel, readHeader)
                  3 -> field3 = SafeParcelReader.createTypedList(parcel, readHeader, PhoneMultiFactorInfo.CREATOR)
                  4 -> field4 = SafeParcelReader.createTypedList(parcel, readHeader, TotpMultiFactorInfo.CREATOR)
                  5 -> field5 = SafeParcelReader.createParcelable(parcel, readHeader, zzaf.CREATOR)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            val result = zzam()
            result.n = field1
            result.u = field2
            result.v = field3
            result.w = field4
            result.x = field5
            return result
         }
         // field3 is a long from id 3 even though it is declared after field4. The constructor
         // receives ids 1, 2, 3 and 4 in id order, and a missing id 3 gives 0.
         20 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: String? = null
            var field2: String? = null
            var field4: String? = null
            var field3: Long = 0
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createString(parcel, readHeader)
                  2 -> field2 = SafeParcelReader.createString(parcel, readHeader)
                  3 -> field3 = SafeParcelReader.readLong(parcel, readHeader)
                  4 -> field4 = SafeParcelReader.createString(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return PhoneMultiFactorInfo(field1, field2, field3, field4)
         }
         // Same single-field pattern as kind 14: only id 1 is kept.
         21 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: String? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               if (SafeParcelReader.getFieldId(readHeader) != 1) {
                  SafeParcelReader.skipUnknownField(parcel, readHeader)
               } else {
                  field1 = SafeParcelReader.createString(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return PlayGamesAuthCredential(field1)
         }
         // Ids 1 and 2 are strings, id 3 is a long that defaults to 0, and id 4 nests a zzair read
         // through its own CREATOR.
         22 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: String? = null
            var field2: String? = null
            var field3: Long = 0
            var field4: zzair? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createString(parcel, readHeader)
                  2 -> field2 = SafeParcelReader.createString(parcel, readHeader)
                  3 -> field3 = SafeParcelReader.readLong(parcel, readHeader)
                  4 -> field4 = SafeParcelReader.createParcelable(parcel, readHeader, zzair.CREATOR)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return TotpMultiFactorInfo(field1, field2, field3, field4)
         }
         // Id 1 goes to idToken and id 2 goes to secret, and both are passed to the constructor in
         // that order.
         23 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var idToken: String? = null
            var secret: String? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> idToken = SafeParcelReader.createString(parcel, readHeader)
                  2 -> secret = SafeParcelReader.createString(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return TwitterAuthCredential(idToken, secret)
         }
         // Id 1 and any id above 5 have no branch and are skipped; field 3 is read as a plain
         // string.
         24 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field2: String? = null
            var field3: String? = null
            var field4 = false
            var field5 = false
            var parse: Uri? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  2 -> field2 = SafeParcelReader.createString(parcel, readHeader)
                  3 -> field3 = SafeParcelReader.createString(parcel, readHeader)
                  4 -> field4 = SafeParcelReader.readBoolean(parcel, readHeader)
                  5 -> field5 = SafeParcelReader.readBoolean(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // The request is built empty and then filled: ids 2 to 5 go to n, u, v and w.
            val ur = UserProfileChangeRequest()
            ur.n = field2
            ur.u = field3
            ur.v = field4
            ur.w = field5
            // The Uri is rebuilt from the string of field 3.
            if (!TextUtils.isEmpty(field3)) {
               parse = Uri.parse(field3)
            }
            // TextUtils.isEmpty is true for both null and "", so for example a field 3 of ""
            // leaves x set to null.
            ur.x = parse
            return ur
         }
         // Eleven tagged fields, ids 1 to 11, are passed to the constructor in id order.
         25 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var url: String? = null
            var iOSBundle: String? = null
            var androidPackageName: String? = null
            var continueUrl: String? = null
            var canHandleCodeInApp = false
            var dynamicLinkDomain: String? = null
            var handleCodeInApp = false
            var androidMinimumVersion: String? = null
            // field9 is an int from id 9 and falls back to 0 when absent.
            var field9 = 0
            var field10: String? = null
            var tenantId: String? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> url = SafeParcelReader.createString(parcel, readHeader)
                  2 -> iOSBundle = SafeParcelReader.createString(parcel, readHeader)
                  3 -> androidPackageName = SafeParcelReader.createString(parcel, readHeader)
                  4 -> continueUrl = SafeParcelReader.createString(parcel, readHeader)
                  5 -> canHandleCodeInApp = SafeParcelReader.readBoolean(parcel, readHeader)
                  6 -> dynamicLinkDomain = SafeParcelReader.createString(parcel, readHeader)
                  7 -> handleCodeInApp = SafeParcelReader.readBoolean(parcel, readHeader)
                  8 -> androidMinimumVersion = SafeParcelReader.createString(parcel, readHeader)
                  9 -> field9 = SafeParcelReader.readInt(parcel, readHeader)
                  10 -> field10 = SafeParcelReader.createString(parcel, readHeader)
                  11 -> tenantId = SafeParcelReader.createString(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return ActionCodeSettings(url, iOSBundle, androidPackageName, continueUrl, canHandleCodeInApp, dynamicLinkDomain, handleCodeInApp, androidMinimumVersion, field9, field10, tenantId)
         }
         // Two typed lists; a list that is absent is passed to zzbj as null, not as an empty list.
         26 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: ArrayList<PhoneMultiFactorInfo>? = null
            var field2: ArrayList<TotpMultiFactorInfo>? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createTypedList(parcel, readHeader, PhoneMultiFactorInfo.CREATOR)
                  2 -> field2 = SafeParcelReader.createTypedList(parcel, readHeader, TotpMultiFactorInfo.CREATOR)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return zzbj(field1, field2)
         }
         // No field is kept: every header is read and skipped, and the id returned by getFieldId
         // is discarded.
         27 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               SafeParcelReader.getFieldId(readHeader)
               SafeParcelReader.skipUnknownField(parcel, readHeader)
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // The token is built without any data from the parcel. The skip loop above is still
            // needed to move the position to the end, so that ensureAtEnd passes and the next
            // value is read from the right place.
            return ForceResendingToken()
         }
         // Seven fields in id order; id 4 nests a zzait read through its own CREATOR, and the
         // other ids are strings.
         28 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            var field4: zzait? = null
            var field5: String? = null
            var field6: String? = null
            var field7: String? = null
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createString(parcel, readHeader)
                  2 -> field2 = SafeParcelReader.createString(parcel, readHeader)
                  3 -> field3 = SafeParcelReader.createString(parcel, readHeader)
                  4 -> field4 = SafeParcelReader.createParcelable(parcel, readHeader, zzait.CREATOR)
                  5 -> field5 = SafeParcelReader.createString(parcel, readHeader)
                  6 -> field6 = SafeParcelReader.createString(parcel, readHeader)
                  7 -> field7 = SafeParcelReader.createString(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            return zzc(field1, field2, field3, field4, field5, field6, field7)
         }
         else -> {
            // Any kind outside 0 to 28, negative values included, reads this five-field layout.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            var field4: String? = null
            var field5 = false
            while (parcel.dataPosition() < end) {
               val readHeader = SafeParcelReader.readHeader(parcel)
               when (SafeParcelReader.getFieldId(readHeader)) {
                  1 -> field1 = SafeParcelReader.createString(parcel, readHeader)
                  2 -> field2 = SafeParcelReader.createString(parcel, readHeader)
                  3 -> field3 = SafeParcelReader.createString(parcel, readHeader)
                  4 -> field4 = SafeParcelReader.createString(parcel, readHeader)
                  5 -> field5 = SafeParcelReader.readBoolean(parcel, readHeader)
                  else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
               }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Ids 1 to 4 are strings and id 5 is a boolean that defaults to false; all five go to
            // the constructor in id order.
            return EmailAuthCredential(field1, field2, field3, field4, field5)
         }
      }
   }

   /**
    * Must use the same kind-to-type mapping as createFromParcel. Each array is created with its
    * concrete element type, so a caller can cast it to, for example, Array<GithubAuthCredential>.
    * Every element starts as null, and a negative size throws NegativeArraySizeException.
    */
   override fun newArray(size: Int): Array<out Any?> {
      return when (this.kind) {
         0 -> arrayOfNulls<SharePhotoContent>(size)
         1 -> arrayOfNulls<ShareStoryContent>(size)
         2 -> arrayOfNulls<ShareVideo>(size)
         3 -> arrayOfNulls<ShareVideoContent>(size)
         4 -> arrayOfNulls<SimpleAdData>(size)
         5 -> arrayOfNulls<OfflineArticle>(size)
         6 -> arrayOfNulls<TempForecastResponse>(size)
         7 -> arrayOfNulls<WarningResponse>(size)
         8 -> arrayOfNulls<WarningForecast>(size)
         9 -> arrayOfNulls<WeatherResponse>(size)
         10 -> arrayOfNulls<WeatherForecast>(size)
         11 -> arrayOfNulls<zzab>(size)
         12 -> arrayOfNulls<zzaf>(size)
         13 -> arrayOfNulls<zzah>(size)
         14 -> arrayOfNulls<GithubAuthCredential>(size)
         15 -> arrayOfNulls<GoogleAuthCredential>(size)
         // Kind 16 uses the internal zzal, written out with its package name to set it apart from
         // the imported class of the same name.
         16 -> arrayOfNulls<com.google.firebase.auth.internal.zzal>(size)
         // Kind 17 uses the imported zzal, matching what its branch in createFromParcel returns.
         17 -> arrayOfNulls<zzal>(size)
         18 -> arrayOfNulls<PhoneAuthCredential>(size)
         19 -> arrayOfNulls<zzam>(size)
         20 -> arrayOfNulls<PhoneMultiFactorInfo>(size)
         21 -> arrayOfNulls<PlayGamesAuthCredential>(size)
         22 -> arrayOfNulls<TotpMultiFactorInfo>(size)
         23 -> arrayOfNulls<TwitterAuthCredential>(size)
         24 -> arrayOfNulls<UserProfileChangeRequest>(size)
         25 -> arrayOfNulls<ActionCodeSettings>(size)
         26 -> arrayOfNulls<zzbj>(size)
         27 -> arrayOfNulls<ForceResendingToken>(size)
         28 -> arrayOfNulls<zzc>(size)
         else -> arrayOfNulls<EmailAuthCredential>(size)
      }
   }
}

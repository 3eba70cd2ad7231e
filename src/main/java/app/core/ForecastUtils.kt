/*
 * Collects stateless helpers in the companion of an abstract class. The class's own abstract
 * members cover margins, offsets, edges, velocity checks and item comparison, and subclasses
 * implement them. Most helpers turn forecast fields into display text, reading unit choices from
 * WeatherUnit.instance and strings from GlobalConfig's global context on every call, so results
 * follow the current settings and locale. Time checks compare an entry's observation time plus its
 * zone offset against the device clock; findCurrentHourlyForecast builds on isNowForecast, which
 * builds on formatHourlyTime. The rest covers font metadata parsing, ad revenue reporting,
 * preference storage, parcel flags, multi-factor conversion and polymorphic serializer lookup, the
 * last reaching module fields through the reflective accessors at the bottom.
 */
package app.core

import android.app.Notification
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.renrafen.lib.config.GlobalConfig
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzahq
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.R
import info.garlalix.weather.ui.utils.PushExtras
import java.io.IOException
import java.io.PrintWriter
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.reflect.KClass
import app.core.Ak0
import app.core.Ds
import app.core.VR
import app.core.Vx
import app.core.aS
import app.core.gl
import app.core.ha0
import app.core.iT
import app.core.ia0
import app.core.jo
import app.core.ml
import app.core.n30
import app.core.xr
import kotlinx.serialization.SerializationException
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlin.coroutines.Continuation
import androidx.lifecycle.Lifecycle
import kotlinx.serialization.json.JsonObjectBuilder

/**
 * 工具方法.
 */
abstract class ForecastUtils : Delegate {

    companion object {
        @JvmField
        val DEFAULT_CALLBACK = CallbackGroup(10)

        @JvmField
        val DEFAULT_HANDLER = HandlerGroup(2)

        /**
         * 判断是否为过去24小时的预报（不包括昨天24小时前）.
         */
        @JvmStatic
        fun DailyForecast.isWithinLastDay(): Boolean {
            val forecastTime = observationTimeMills + timeZoneOffsetMills
            // The same offset is added to both now and the observation time, so it cancels and the
            // delta is simply now minus observationTimeMills; e.g. an entry observed 23 hours ago
            // gives 82,800,000 and passes, while one 25 hours ago or any entry in the future
            // fails.
            val deltaMillis = System.currentTimeMillis() + timeZoneOffsetMills - forecastTime
            // The range includes both ends, so an entry observed at the current millisecond (0) or
            // exactly 24 hours ago (86,400,000) still counts.
            return deltaMillis in 0..86_400_000L
        }

        @JvmStatic
        fun createComposedConfig(): ComposedConfig {
            // A new config is built on every call; the constructor takes the pair option second
            // and the limit option third, which is not the order they are created in here.
            val sizeOption = SizeOption(5)
            val limitOption = LimitOption(8)
            val pairOption = PairOption(3, 5)
            val modeOption = ModeOption.DEFAULT
            return ComposedConfig(sizeOption, pairOption, limitOption, modeOption)
        }

        @JvmStatic
        fun JsonObjectBuilder.putBoolean(key: String, b: Boolean?) {
            // A null flag is written as aS.n rather than wrapped, so the key is still present in
            // the object; putNumber and putString leave their null handling to gl.a and gl.b.
            this.put(key, if (b == null) aS.n else VR(b, false))
        }

        @JvmStatic
        fun JsonObjectBuilder.putNumber(key: String, integer: Int?) {
            this.put(key, gl.a(integer))
        }

        @JvmStatic
        fun JsonObjectBuilder.putString(key: String, value: String?) {
            this.put(key, gl.b(value))
        }

        /**
         * 读取字体文件中的 emoji 元数据.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(buffer: MappedByteBuffer): n30 {
            // Works on a duplicate so the caller's buffer keeps its own position; the duplicate
            // shares the content, and its byte order is set to big-endian explicitly for the font
            // header.
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            // After the 4-byte version field is skipped, the table count is read as unsigned 16
            // bits (the mask turns a raw short of -1 into 65535), and any count above 100 is
            // rejected as unreadable.
            val tableCount = data.short.toInt() and 0xffff
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (data as Buffer).position(data.position() + 6)
            // listIndex is only used by the data-map loop further down.
            var listIndex = 0
            var tableIndex = 0
            var metaOffset: Long
            while (true) {
                // If every record has been read without a match, metaOffset becomes -1 so the
                // check below fails and the method throws.
                if (tableIndex >= tableCount) {
                    metaOffset = -1L
                    break
                }
                // Each table record is 16 bytes: a tag, a skipped 4-byte field, the table offset,
                // then another skipped 4-byte field, which leaves the position at the next record.
                val tag = data.int
                (data as Buffer).position(data.position() + 4)
                // Masking with 0xffffffffL keeps offsets above Int.MAX_VALUE positive instead of
                // letting them turn negative.
                metaOffset = data.int.toLong() and 0xffffffffL
                (data as Buffer).position(data.position() + 4)
                // 'meta' 表
                if (1835365473 == tag) {
                    break
                }
                tableIndex++
            }
            if (metaOffset != -1L) {
                // The skip is relative to where the record loop stopped, so the absolute table
                // offset is reached whichever record matched; the next 12 header bytes are then
                // passed over to reach the count of data maps.
                val skip = (metaOffset - data.position()).toInt()
                (data as Buffer).position(data.position() + skip)
                (data as Buffer).position(data.position() + 12)
                val listCount = data.int.toLong() and 0xffffffffL
                // Each data-map entry is 12 bytes: a tag, an offset relative to the table start,
                // and a length that is read only to advance the position. Entries with other tags
                // are skipped, and the first accepted one ends the method.
                while (listIndex < listCount) {
                    val listTag = data.int
                    val listOffset = data.int.toLong() and 0xffffffffL
                    data.int
                    // 只处理 'Emji' 或 'emji' 列表
                    if (1164798569 != listTag && 1701669481 != listTag) {
                        listIndex++
                        continue
                    }
                    (data as Buffer).position((listOffset + metaOffset).toInt())
                    val metadata = n30()
                    // Switches to little-endian for the embedded data; the buffer keeps this order
                    // when it is stored in the result.
                    data.order(ByteOrder.LITTLE_ENDIAN)
                    // Indexed getInt does not move the position. The int at the list start is the
                    // distance to the root table, so a list at 1000 holding 12 gives tablePosition
                    // 1012.
                    val rootOffset = data.getInt(data.position())
                    val tablePosition = data.position() + rootOffset
                    metadata.w = data
                    metadata.n = tablePosition
                    // The int stored at the table start is subtracted to find where its vtable
                    // starts (a table at 1012 holding 8 gives 1004), and the 16-bit value read
                    // there goes into v.
                    val vtableStart = tablePosition - data.getInt(tablePosition)
                    metadata.u = vtableStart
                    metadata.v = (metadata.w as ByteBuffer).getShort(vtableStart).toInt()
                    return metadata
                }
            }
            // Reached when no table record had the wanted tag, or when the table held no data map
            // with either accepted tag.
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        fun repeatOnLifecycle(
            lifecycle: Lifecycle,
            state: Lifecycle.State,
            block: Function2<*, *, *>,
            continuation: Continuation<Any?>
        ): Any? {
            // INITIALIZED is rejected with IllegalArgumentException before anything else happens.
            if (state == Lifecycle.State.INITIALIZED) {
                throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
            }
            // A destroyed lifecycle ends the call at once with Unit, and the block never runs.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return Unit
            }
            // Hands lifecycle, state and block, together with the caller's continuation, to Ds.n.
            // If that returns the suspension marker, the marker is passed back so the caller
            // suspends; any other result is replaced by Unit.
            val result = Ds.n(Ak0(lifecycle, state, block, null), continuation)
            if (result == jo.COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        @JvmStatic
        fun saveTestConfig(context: Context, path: String?, content: String?) {
            // Mode 0 is Context.MODE_PRIVATE, and getTestConfig reads the same file name, so the
            // two names must stay equal. apply writes to disk in the background, but later reads
            // through the same preferences already see the new values.
            val editor = context.getSharedPreferences("lib_ad_test_module_shared_pre", 0).edit()
            editor.putString("test_config_json_path", path)
            editor.putString("test_config_content", content)
            editor.apply()
        }

        /**
         * 上报广告收益事件.
         */
        @JvmStatic
        fun sendAdValuePingback(ad: AdUnit, currencyCode: String?, revenue: Double, precisionType: String) {
            // Ad identifiers go into params first; they are copied into the bundle below and later
            // sent, together with the value fields, through StatSender.
            val params = EventParams.create()
            params.put("ad_style", AdTypeUtil.getTypeName(ad.adStyle))
            params.put("ad_platform", ad.getPlatform().toString())
            params.put("ad_amber_app_id", ad.appId)
            params.put("ad_unit_id", ad.unitId())
            params.put("ad_placement_id", ad.getPlacementId())
            params.put("ad_step", ad.step.toString())
            // unique_id joins the request id and the step with an underscore, so request abc at
            // step 2 gives abc_2.
            params.put("unique_id", "${ad.adInfo().requestId}_${ad.step}")
            params.put("ad_load_method", ad.config.loadMethod)
            val globalContext = GlobalConfig.getInstance().globalContext
            val bundle = Bundle()
            // The revenue is converted first, and the converted amount and currency, not the raw
            // revenue and currencyCode, go into both the bundle and params.
            val converted = AppUtils.convertAc30Value(revenue, "admob_value_pingback", currencyCode)
            val convertedValue = converted.amount as Double
            bundle.putDouble("value", convertedValue)
            val currency = converted.currency
            bundle.putString("currency", currency as String?)
            bundle.putString("precision_type", precisionType)
            // Each param is copied into the bundle as a string, and a value longer than 99
            // characters is cut to its first 98. A 120-character id therefore becomes 98
            // characters in the bundle, while params keeps the full text.
            for (key in params.keys as Set<String>) {
                var param = params.get(key)
                val text = param as String?
                // 参数值过长时截断
                if (text != null && text.length > 99) {
                    param = text.substring(0, 98)
                }
                bundle.putString(key, param as String?)
            }
            val tracker = EventTrackers.current
            EventLogger.log(12, "admob_value_pingback", bundle)
            // These are added to params only after the copy loop has finished, so the loop cannot
            // replace the bundle's double "value" with a string; params carries them as text for
            // StatSender.
            params.put("value", convertedValue.toString())
            params.put("currency", currency)
            params.put("precision_type", precisionType.toString())
            // An exception from sending is swallowed, so a failed report does not reach the
            // caller.
            try {
                StatSender.instance.send(globalContext, "admob_value_pingback", params)
            } catch (e: Exception) {
            }
        }

        /**
         * 带百分号的百分比文案.
         */
        @JvmStatic
        fun formatPercentLabel(percent: Int?): String {
            // The value is inserted as given, followed by the localized sign from
            // R.string.perCent; formatPercent instead writes 0 for null and a literal %.
            return "${percent}${GlobalConfig.getInstance().globalContext.resources.getString(R.string.perCent)}"
        }

        /**
         * 显示温度.
         */
        @JvmStatic
        fun formatTemperature(temp: Double?): String {
            // Null is shown as the display form of 0.0. WeatherUnit converts into the chosen
            // temperature unit, and only the degree sign is added here.
            val rh = WeatherUnit.instance.toDisplayTemp(temp ?: 0.0)
            return "$rh°"
        }

        /**
         * 格式化小时时间.
         */
        @JvmStatic
        fun HourlyForecast.formatHourlyTime(addNowLabel: Boolean): String {
            // The local observation time, with the offset added, is what formatHourTime receives;
            // in the delta the offset cancels, leaving now minus the observation.
            val time = observationTimeMills + timeZoneOffsetMills
            val deltaTime = System.currentTimeMillis() + timeZoneOffsetMills - time
            // The now label is used only when requested and when the entry was observed within the
            // last hour, up to and including exactly one hour. An entry from 30 minutes ago gets
            // the label, while one observed at the current millisecond (delta 0) or in the future
            // gets a formatted hour.
            return if (addNowLabel && deltaTime <= 3_600_000L && deltaTime > 0L) {
                GlobalConfig.getInstance().globalContext.getString(R.string._now)
            } else {
                WeatherUnit.instance.formatHourTime(time)
            }
        }

        /**
         * 格式化百分比显示.
         */
        @JvmStatic
        fun formatPercent(percent: Int?): String {
            // Null becomes "0%" and 45 gives "45%"; the sign here is a literal, not a resource.
            return "${percent ?: 0}%"
        }

        /**
         * 格式化降水.
         */
        @JvmStatic
        fun formatPrecipitation(precipitation: Double?): String {
            val weatherUnit = WeatherUnit.instance
            val value = precipitation ?: 0.0
            val unit = weatherUnit.unitSettings["prec_unit"] as String? ?: WeatherUnit.DEFAULT_PREC_UNIT
            // Only the setting "in" converts, at 0.0393701 per millimetre, so 10.0 becomes
            // 0.393701 before DisplayUtils.retain. "mm" and any unrecognized setting keep the raw
            // value.
            val prec = if (!TextUtils.equals(unit, "mm") && TextUtils.equals(unit, "in")) {
                value * 0.0393701
            } else {
                value
            }
            // The label is read again from the raw setting and falls back to DEFAULT_PREC_UNIT
            // only when no setting exists, so unrecognized unit text is printed as stored.
            val unitLabel = weatherUnit.unitSettings["prec_unit"] as String?
            return "${DisplayUtils.retain(prec)}${unitLabel ?: WeatherUnit.DEFAULT_PREC_UNIT}"
        }

        /**
         * 格式化气压.
         */
        @JvmStatic
        fun formatPressure(pressure: Int?): String {
            val weatherUnit = WeatherUnit.instance
            // Null counts as 0, and the input is treated as hPa, as the hPa branch and the
            // fallback both keep it unchanged. For example, 1013 gives 1.013 for "bar", 101300.0
            // for "Pa" and about 29.91 for "inHg".
            val pressureValue = pressure ?: 0
            val unit = weatherUnit.unitSettings["pres_unit"] as String? ?: WeatherUnit.DEFAULT_PRESSURE_UNIT
            val newPressureValue = when {
                TextUtils.equals(unit, "bar") -> pressureValue * 0.001F
                TextUtils.equals(unit, "Pa") -> pressureValue * 100.0F
                TextUtils.equals(unit, "hPa") -> pressureValue.toFloat() * 1.0F
                TextUtils.equals(unit, "kPa") -> pressureValue * 0.1F
                TextUtils.equals(unit, "atm") -> pressureValue * 0.000980F
                TextUtils.equals(unit, "Torr") -> pressureValue * 0.750060F
                TextUtils.equals(unit, "inHg") -> pressureValue * 0.029530F
                // These two branches first turn the value into pascals (times 100) and then divide
                // by pascals per unit, so 1013 becomes about 759.8 for "mmHg".
                TextUtils.equals(unit, "mmHg") -> pressureValue * 100.0F / 133.322F
                TextUtils.equals(unit, "mmH2o") -> pressureValue * 100.0F / 9.80665F
                else -> pressureValue.toFloat() * 1.0F
            }
            // As with precipitation, the label comes from the raw setting, and the default is used
            // only when the setting is missing.
            val unitLabel = weatherUnit.unitSettings["pres_unit"] as String?
            return "${DisplayUtils.retain(newPressureValue.toDouble())}${unitLabel ?: WeatherUnit.DEFAULT_PRESSURE_UNIT}"
        }

        /** [formatTemperatureInt] under the name the push texts use. */
        @JvmStatic
        fun formatTemperature(temp: Int?): String = formatTemperatureInt(temp)

        /**
         * 显示整型值.
         */
        @JvmStatic
        fun formatTemperatureInt(temp: Int?): String {
            // Adds the degree sign to formatTempValue's text, so null appears as the converted
            // form of 0 followed by °.
            return "${formatTempValue(temp)}°"
        }

        /**
         * 格式化在天气单位范围内的数字，不显示°符号.
         */
        @JvmStatic
        fun formatTempValue(temp: Int?): String {
            // Widens to Double for the same conversion formatTemperature(Double?) uses, and
            // returns that result's own toString.
            return WeatherUnit.instance.toDisplayTemp((temp ?: 0).toDouble()).toString()
        }

        /**
         * 按天日期文案显示.
         */
        @JvmStatic
        fun DailyForecast.formatDateLabel(): String {
            val forecastDate = Date()
            // The zone offset is added to the epoch millis and the calendar reads them in GMT, so
            // the day of month is the day in the forecast's zone rather than the device's. For
            // example, 23:30 UTC with a +2 h offset reads as the next day.
            forecastDate.time = observationTimeMills + timeZoneOffsetMills

            val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
            calendar.time = forecastDate
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val dateFormat = DateUtils.DATE_FORMAT
            // DATE_FORMAT is a shared instance, and prepareFormat is called on it just before the
            // same offset-adjusted millis are formatted.
            DisplayUtils.prepareFormat(dateFormat)
            val dateText = dateFormat.format(observationTimeMills + timeZoneOffsetMills)
            // Upper-casing with Locale.ROOT keeps the case mapping independent of the device
            // locale; a space and the day number follow, so text "tue" on the 3rd gives "TUE 3".
            return "${dateText.uppercase(Locale.ROOT)} $day"
        }

        /**
         * 格式化距离.
         */
        @JvmStatic
        fun formatDistance(distance: Int?): String {
            val weatherUnit = WeatherUnit.instance
            // Null counts as 0, and the input is treated as metres.
            val distanceValue = distance ?: 0
            val unit = weatherUnit.unitSettings["distance_unit"] as String? ?: WeatherUnit.DEFAULT_DISTANCE_UNIT
            // "m" keeps metres, "km" and any text other than "mile" divide by 1000, and "mile"
            // also divides by 1.61. So 5000 gives 5000.0, 5.0 or about 3.106.
            val value = if (TextUtils.equals(unit, "m")) {
                distanceValue.toDouble()
            } else if (TextUtils.equals(unit, "km") || !TextUtils.equals(unit, "mile")) {
                distanceValue.toDouble() / 1000
            } else {
                distanceValue.toDouble() / 1000 / 1.61
            }
            val unitLabel = weatherUnit.unitSettings["distance_unit"] as String?
            return "${DisplayUtils.retain(value)}${unitLabel ?: WeatherUnit.DEFAULT_DISTANCE_UNIT}"
        }

        /**
         * 格式化风力.
         */
        @JvmStatic
        fun formatWind(windDirection: String, windPower: Double?): String {
            val weatherUnit = WeatherUnit.instance
            // The input is treated as metres per second. "mps" passes it through, "kph" multiplies
            // by 3.6, "mph" by 2.237, and "kt" divides by 0.51444, so 10.0 gives 10.0, 36.0, 22.37
            // and about 19.44. An unrecognized unit shows 0 with that unit's text.
            val speed = when (weatherUnit.getWindSpeedUnit()) {
                "kt" -> {
                    (windPower ?: 0.0) / 0.51444
                }
                "BFT" -> {
                    val windPowerNotNull = windPower ?: 0.0
                    // Maps the speed to the first upper bound it does not exceed, so 6.0 falls
                    // under 7.9 and gives 4.0, and anything above 56.0 gives 17.0. Only NaN fails
                    // every test and lands in else as 0.0.
                    when {
                        windPowerNotNull <= 0.2 -> 0.0
                        windPowerNotNull <= 1.5 -> 1.0
                        windPowerNotNull <= 3.3 -> 2.0
                        windPowerNotNull <= 5.4 -> 3.0
                        windPowerNotNull <= 7.9 -> 4.0
                        windPowerNotNull <= 10.7 -> 5.0
                        windPowerNotNull <= 13.8 -> 6.0
                        windPowerNotNull <= 17.1 -> 7.0
                        windPowerNotNull <= 20.7 -> 8.0
                        windPowerNotNull <= 24.4 -> 9.0
                        windPowerNotNull <= 28.4 -> 10.0
                        windPowerNotNull <= 32.6 -> 11.0
                        windPowerNotNull <= 36.9 -> 12.0
                        windPowerNotNull <= 41.4 -> 13.0
                        windPowerNotNull <= 46.1 -> 14.0
                        windPowerNotNull <= 50.9 -> 15.0
                        windPowerNotNull <= 56.0 -> 16.0
                        windPowerNotNull > 56.0 -> 17.0
                        else -> 0.0
                    }
                }
                "kph" -> {
                    val windSpeedThreshold = 3.6
                    windSpeedThreshold * (windPower ?: 0.0)
                }
                "mph" -> {
                    val windSpeedThreshold = 2.237
                    windSpeedThreshold * (windPower ?: 0.0)
                }
                "mps" -> {
                    windPower ?: 0.0
                }
                else -> 0.0
            }
            // getWindSpeedUnit is read again for the label; one space separates direction from
            // speed, and none separates speed from unit.
            return "$windDirection ${DisplayUtils.retain(speed)}${weatherUnit.getWindSpeedUnit()}"
        }

        /**
         * 抛出子类未注册的序列化异常.
         */
        @JvmStatic
        fun throwNotRegistered(subClassName: String?, baseClass: KClass<*>): Nothing {
            // Returns Nothing, so callers such as findSerializer treat the code after the call as
            // unreachable. A null name selects the message for a missing class discriminator.
            val scope = "in the scope of '" + baseClass.simpleName + "'"
            throw SerializationException(
                if (subClassName == null) {
                    "Class discriminator was missing and no default polymorphic serializers were registered $scope"
                } else {
                    "Class '$subClassName' is not registered for polymorphic serialization $scope" +
                            ".\nMark the base class as 'sealed' or register the serializer explicitly."
                }
            )
        }

        @JvmStatic
        fun getStackTraceString(e: Throwable?): String {
            // Null gives an empty string, and so does any exception raised while printing the
            // trace.
            if (e != null) {
                try {
                    val buffer = java.io.StringWriter()
                    e.printStackTrace(PrintWriter(buffer))
                    return buffer.toString()
                } catch (ex: Exception) {
                    return ""
                }
            }
            return ""
        }

        /**
         * 关闭通知的声音和震动.
         */
        @JvmStatic
        fun ia0.applySilentNotification(pushExtras: PushExtras, context: Context) {
            // The changes are made on the Notification object itself, so they apply wherever it is
            // posted afterwards; pushExtras and context are not read.
            val notification: Notification = z
            notification.sound = null
            notification.audioStreamType = -1
            notification.audioAttributes = ha0.a(ha0.e(ha0.c(ha0.b(), 4), 5))
            // A one-element pattern holds only the initial delay, so with 0 nothing vibrates.
            val pattern = longArrayOf(0L)
            z.vibrate = pattern
        }

        @JvmStatic
        fun saveLastFillUnitId(placementId: String?, unitId: String?) {
            // The key carries the placement id, so each placement keeps its own last unit, and a
            // null placement id becomes the text "null" in the key. Passing a null unitId to
            // putString removes the entry.
            GlobalConfig.getInstance().globalContext.getSharedPreferences("lib_ad_cloud_smith_v2", 0).edit()
                .putString("cs_last_fill_unit_id_$placementId", unitId).apply()
        }

        @JvmStatic
        fun createJob(): ml {
            val job = ml(true)
            job.D(null)
            return job
        }

        @JvmStatic
        fun readParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Reads the flag that writeParcelable writes. Any nonzero value means an object
            // follows and the creator reads it from the current position; 0 means null, and
            // nothing more is consumed.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        @JvmStatic
        fun writeParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            // Writes 1 followed by the object, or only 0 for null; readParcelable must be called
            // at the matching point in the read sequence, with a matching creator.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
                return
            }
            parcel.writeInt(0)
        }

        @JvmStatic
        fun toMultiFactorInfo(info: zzahq?): MultiFactorInfo? {
            if (info == null) {
                return null
            }
            // The phone form is tested first, so an entry with both a non-empty zze and a non-null
            // zzb becomes PhoneMultiFactorInfo. The Preconditions calls repeat the tests already
            // made.
            if (!TextUtils.isEmpty(info.zze())) {
                return PhoneMultiFactorInfo(
                    info.zzd(), info.zzc(), info.zza(),
                    Preconditions.checkNotEmpty(info.zze())
                )
            }
            if (info.zzb() != null) {
                return TotpMultiFactorInfo(
                    info.zzd(), info.zzc(), info.zza(),
                    Preconditions.checkNotNull(info.zzb(), "totpInfo cannot be null.")
                )
            }
            // An entry with neither an empty-free zze nor a zzb gives null.
            return null
        }

        @JvmStatic
        fun toMultiFactorInfoList(list: List<*>?): ArrayList<MultiFactorInfo> {
            // Null and empty input both give a new empty list. Otherwise, entries that convert to
            // null are left out, so the result can be shorter than the input.
            if (list != null && !list.isEmpty()) {
                val result = ArrayList<MultiFactorInfo>()
                for (item in list as List<zzahq>) {
                    val info = toMultiFactorInfo(item)
                    if (info != null) {
                        result.add(info)
                    }
                }
                return result
            }
            return ArrayList()
        }

        /**
         * 输出天气状况描述信息.
         */
        @JvmStatic
        fun getWeatherConditionText(number: String): String {
            // The first character of the code is dropped and the rest must equal one of the listed
            // keys, so DisplayUtils.code must return at least one character. Any other remainder
            // gives 0.
            val stringResource = when (DisplayUtils.code(number).substring(1)) {
                "000" -> R.string.forecastWeatherCondition000
                "100" -> R.string.forecastWeatherCondition100
                "110" -> R.string.forecastWeatherCondition110
                "111" -> R.string.forecastWeatherCondition111
                "112" -> R.string.forecastWeatherCondition112
                "120" -> R.string.forecastWeatherCondition120
                "121" -> R.string.forecastWeatherCondition121
                "122" -> R.string.forecastWeatherCondition122
                "130" -> R.string.forecastWeatherCondition130
                "131" -> R.string.forecastWeatherCondition131
                "132" -> R.string.forecastWeatherCondition132
                "140" -> R.string.forecastWeatherCondition140
                "141" -> R.string.forecastWeatherCondition141
                "142" -> R.string.forecastWeatherCondition142
                "200" -> R.string.forecastWeatherCondition200
                "210" -> R.string.forecastWeatherCondition210
                "211" -> R.string.forecastWeatherCondition211
                "212" -> R.string.forecastWeatherCondition212
                "220" -> R.string.forecastWeatherCondition220
                "221" -> R.string.forecastWeatherCondition221
                "222" -> R.string.forecastWeatherCondition222
                "230" -> R.string.forecastWeatherCondition230
                "231" -> R.string.forecastWeatherCondition231
                "232" -> R.string.forecastWeatherCondition232
                "240" -> R.string.forecastWeatherCondition240
                "241" -> R.string.forecastWeatherCondition241
                "242" -> R.string.forecastWeatherCondition242
                "300" -> R.string.forecastWeatherCondition300
                "310" -> R.string.forecastWeatherCondition310
                "311" -> R.string.forecastWeatherCondition311
                "312" -> R.string.forecastWeatherCondition312
                "320" -> R.string.forecastWeatherCondition320
                "321" -> R.string.forecastWeatherCondition321
                "322" -> R.string.forecastWeatherCondition322
                "330" -> R.string.forecastWeatherCondition330
                "331" -> R.string.forecastWeatherCondition331
                "332" -> R.string.forecastWeatherCondition332
                "340" -> R.string.forecastWeatherCondition340
                "341" -> R.string.forecastWeatherCondition341
                "342" -> R.string.forecastWeatherCondition342
                "400" -> R.string.forecastWeatherCondition400
                "408" -> R.string.forecastWeatherCondition408
                "410" -> R.string.forecastWeatherCondition410
                "411" -> R.string.forecastWeatherCondition411
                "412" -> R.string.forecastWeatherCondition412
                "414" -> R.string.forecastWeatherCondition414
                "420" -> R.string.forecastWeatherCondition420
                "421" -> R.string.forecastWeatherCondition421
                "422" -> R.string.forecastWeatherCondition422
                "423" -> R.string.forecastWeatherCondition423
                "424" -> R.string.forecastWeatherCondition424
                "430" -> R.string.forecastWeatherCondition430
                "431" -> R.string.forecastWeatherCondition431
                "432" -> R.string.forecastWeatherCondition432
                "440" -> R.string.forecastWeatherCondition440
                "441" -> R.string.forecastWeatherCondition441
                "442" -> R.string.forecastWeatherCondition442
                "443" -> R.string.forecastWeatherCondition443
                "500" -> R.string.forecastWeatherCondition500
                "600" -> R.string.forecastWeatherCondition600
                "605" -> R.string.forecastWeatherCondition605
                "606" -> R.string.forecastWeatherCondition606
                "607" -> R.string.forecastWeatherCondition607
                "700" -> R.string.forecastWeatherCondition700
                "705" -> R.string.forecastWeatherCondition705
                "706" -> R.string.forecastWeatherCondition706
                "707" -> R.string.forecastWeatherCondition707
                "800" -> R.string.forecastWeatherCondition800
                "900" -> R.string.forecastWeatherCondition900
                "905" -> R.string.forecastWeatherCondition905
                "906" -> R.string.forecastWeatherCondition906
                "907" -> R.string.forecastWeatherCondition907
                else -> 0
            }
            // An unmatched code yields an empty string instead of a resource lookup with id 0.
            return if (stringResource != 0) {
                GlobalConfig.getInstance().globalContext.getString(stringResource)
            } else {
                ""
            }
        }

        /**
         * 输出气象预警描述信息.
         */
        @JvmStatic
        fun getWeatherWarningText(type: String): String {
            // An unknown warning type falls back to the weatherWarningNa text, so unlike
            // conditions the result is not the empty fallback.
            val stringResource: Int = when (DisplayUtils.code(type)) {
                "AQ" -> R.string.weatherWarningAq
                "AS" -> R.string.weatherWarningAs
                "AV" -> R.string.weatherWarningAv
                "CD" -> R.string.weatherWarningCd
                "CE" -> R.string.weatherWarningCe
                "DU" -> R.string.weatherWarningDu
                "EA" -> R.string.weatherWarningEa
                "EV" -> R.string.weatherWarningEv
                "FD" -> R.string.weatherWarningFd
                "FL" -> R.string.weatherWarningFl
                "FO" -> R.string.weatherWarningFo
                "HM" -> R.string.weatherWarningHm
                "HW" -> R.string.weatherWarningHw
                "IC" -> R.string.weatherWarningIc
                "IM" -> R.string.weatherWarningIm
                "LW" -> R.string.weatherWarningLw
                "NA" -> R.string.weatherWarningNa
                "NC" -> R.string.weatherWarningNc
                "OK" -> R.string.weatherWarningOk
                "OT" -> R.string.weatherWarningOt
                "RA" -> R.string.weatherWarningRa
                "RH" -> R.string.weatherWarningRh
                "SM" -> R.string.weatherWarningSm
                "SN" -> R.string.weatherWarningSn
                "SP" -> R.string.weatherWarningSp
                "TH" -> R.string.weatherWarningTh
                "TL" -> R.string.weatherWarningTl
                "TS" -> R.string.weatherWarningTs
                "TU" -> R.string.weatherWarningTu
                "UV" -> R.string.weatherWarningUv
                "VO" -> R.string.weatherWarningVo
                "WI" -> R.string.weatherWarningWi
                else -> R.string.weatherWarningNa
            }
            return GlobalConfig.getInstance().globalContext.getString(stringResource)
        }

        /**
         * 查找当前的小时预报数据.
         */
        @JvmStatic
        fun WeatherForecast.findCurrentHourlyForecast(): HourlyForecast? {
            // The first entry in list order whose time formats as the now label wins. If there is
            // none, the first entry is returned, and an empty list gives null.
            val currentForecast = hourlyForecast.find {
                it.isNowForecast()
            }
            return currentForecast ?: hourlyForecast.firstOrNull()
        }

        /**
         * 查找值对应的多态序列化器，未注册时抛出异常.
         */
        @JvmStatic
        fun PolymorphicSerializer<*>.findSerializer(encoder: Vx, value: Any): iT<*> {
            // Vx.a and PolymorphicSerializer.a are the private accessors at the bottom of this
            // file; they return the serializers module and the base class.
            val module: SerializersModule = encoder.a()
            val baseClass = this.a
            var serializer: iT<*>?
            if (xr.j(baseClass).isInstance(value)) {
                // The per-base map is keyed by the exact runtime class of the value, so a class
                // deriving from a registered subclass is not found here.
                val registered = (module.w as Map<*, *>)[baseClass] as Map<*, *>?
                serializer = if (registered != null) {
                    registered[value::class] as iT<*>?
                } else {
                    null
                }
                if (serializer == null) {
                    // When no exact serializer exists, a default provider registered for the base
                    // class is invoked with the value itself. A provider that returns null still
                    // leads to the error below.
                    val provider = (module.x_3 as Map<*, *>)[baseClass] as? Function1<Any, *>
                    serializer = if (provider != null) {
                        provider.invoke(value) as iT<*>?
                    } else {
                        null
                    }
                }
            } else {
                serializer = null
            }
            // With no serializer, either because the base-class check failed or because nothing
            // was registered, the call ends in throwNotRegistered. It passes the simple name, or
            // the class's toString when there is no simple name.
            if (serializer == null) {
                val subClass = value::class
                val simpleName = subClass.simpleName
                throwNotRegistered(simpleName ?: subClass.toString(), baseClass)
            }
            return serializer
        }

        @JvmStatic
        fun getTestConfig(context: Context, key: String?): String? {
            // Reads the file saveTestConfig writes; a missing key yields an empty string rather
            // than null.
            return context.getSharedPreferences("lib_ad_test_module_shared_pre", 0).getString(key, "")
        }

        /**
         * 是否是严重警报.
         */
        @JvmStatic
        @JvmName("isSevereWarningExt")
        fun WarningForecast.isSevereWarning(): Boolean {
            // The grade passes through DisplayUtils.code, and only the exact codes "R", "O" and
            // "Y" count; any other grade gives false.
            return arrayOf("R", "O", "Y").contains(DisplayUtils.code(grade))
        }

        /**
         * 判断预报时间是否在日出与日落之间.
         */
        @JvmStatic
        fun HourlyForecast.isNightTime(sunRise: String, sunSet: String): Boolean {
            // The forecast's local time is reduced modulo 86,400,000, leaving the milliseconds
            // into its local day. That value is then compared with what hmStrToMinute returns for
            // the two strings.
            val forecastTime = observationTimeMills + timeZoneOffsetMills
            val sunRiseMinute = DateUtils.hmStrToMinute(sunRise)
            val sunSetMinute = DateUtils.hmStrToMinute(sunSet)
            val forecastMinute = forecastTime % 86_400_000L
            // The range starts one above the sunrise value and stops before the sunset value, so
            // both end points themselves give false.
            return forecastMinute in (sunRiseMinute + 1) until sunSetMinute
        }

        /**
         * 是否是当前的.
         */
        @JvmStatic
        fun HourlyForecast.isNowForecast(): Boolean {
            // Relies on text equality with the localized now label, so it is true exactly when
            // formatHourlyTime(true) picks that label for this entry.
            return formatHourlyTime(true) ==
                    GlobalConfig.getInstance().globalContext.getString(R.string._now)
        }

        /**
         * 是否超过1小时.
         */
        @JvmStatic
        fun HourlyForecast.isOlderThanHour(): Boolean {
            val forecastTime = observationTimeMills + timeZoneOffsetMills
            val deltaTime = System.currentTimeMillis() + timeZoneOffsetMills - forecastTime
            // Strictly greater than one hour: an entry exactly 3,600,000 ms old is not older,
            // matching formatHourlyTime, which still labels it now.
            return deltaTime > 3_600_000L
        }

        // The same checks in the static form the push and list code calls them in.
        // The same checks in the call form of the binders, with the receiver as first argument.
        @JvmStatic
        @JvmName("findCurrentHourlyForecastOf")
        fun findCurrentHourlyForecast(forecast: WeatherForecast): HourlyForecast? = forecast.findCurrentHourlyForecast()

        /**
         * A null warning counts as not severe. The distinct JVM name is needed because an
         * extension compiles to a static method that takes its receiver first, and that would
         * clash with this signature.
         */
        @JvmStatic
        @JvmName("isSevereWarningOf")
        fun isSevereWarning(warning: WarningForecast?): Boolean = warning?.isSevereWarning() ?: false

        @JvmStatic
        @JvmName("isNightTimeOf")
        fun isNightTime(hour: HourlyForecast, sunRise: String, sunSet: String): Boolean = hour.isNightTime(sunRise, sunSet)

        @JvmStatic
        @JvmName("isNowForecastOf")
        fun isNowForecast(hour: HourlyForecast): Boolean = hour.isNowForecast()

        @JvmStatic
        @JvmName("isOlderThanHourOf")
        fun isOlderThanHour(hour: HourlyForecast): Boolean = hour.isOlderThanHour()

        @JvmStatic
        @JvmName("formatHourlyTimeOf")
        fun formatHourlyTime(hour: HourlyForecast, addNowLabel: Boolean): String = hour.formatHourlyTime(addNowLabel)

        /** Clears the sound and vibration of the push notification [builder] builds (as applySilentNotification). */
        @JvmStatic
        fun silenceNotification(builder: NotificationBuilder, pushExtras: PushExtras, context: Context) {
            // Matches applySilentNotification except that audioAttributes are left unchanged;
            // pushExtras and context are not read.
            val notification: Notification = builder.notification
            notification.sound = null
            notification.audioStreamType = -1
            notification.vibrate = longArrayOf(0L)
        }
        fun isSevereWarning(warning: WarningForecast): Boolean = warning.isSevereWarning()

        /**
         * A null sunrise or sunset is turned into an empty string before it reaches hmStrToMinute.
         */
        @JvmStatic
        @JvmName("isNightTimeOrEmpty")
        fun isNightTime(forecast: HourlyForecast, sunRise: String?, sunSet: String?): Boolean =
            forecast.isNightTime(sunRise.orEmpty(), sunSet.orEmpty())

        @JvmStatic
        @JvmName("formatDateLabelOf")
        fun formatDateLabel(forecast: DailyForecast): String = forecast.formatDateLabel()
    }

    /**
     * These abstract members have no body here, and none of the companion helpers call them; each
     * subclass supplies them.
     */
    abstract fun exceedsThreshold(view: View, offset: Float): Boolean

    abstract fun setMargin(params: ViewGroup.MarginLayoutParams, margin: Int)

    abstract fun updateMargin(params: ViewGroup.MarginLayoutParams, margin: Int, offset: Int)

    abstract fun areItemsSame(oldItem: Any, newItem: Any): Boolean

    abstract fun areContentsSame(oldItem: Any, newItem: Any): Boolean

    abstract fun getMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getFraction(position: Int): Float

    abstract fun getOuterMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getLowerBound(): Int

    abstract fun getUpperBound(): Int

    abstract fun getMinOffset(): Int

    abstract fun getMaxOffset(): Int

    abstract fun getViewEdge(view: View): Int

    abstract fun getParentEdge(parent: CoordinatorLayout): Int

    abstract fun getEdge(): Int

    abstract fun isFastEnough(velocity: Float): Boolean

    abstract fun isPastEdge(view: View): Boolean

    abstract fun shouldSettle(offset: Float, velocity: Float): Boolean
}

/** The serializer's base class, under its short name. */
private val PolymorphicSerializer<*>.a: kotlin.reflect.KClass<*>
    get() = baseClass

/** The encoder's serializers module, under its short name. */
private fun Vx.a(): SerializersModule = serializersModule

/** A field of the module that it keeps to itself (null when it has none). */
private fun SerializersModule.field(name: String): Any? {
    // Walks from the module's runtime class up through its superclasses, because getDeclaredField
    // only sees fields declared on the exact class.
    var type: Class<*>? = javaClass
    while (type != null) {
        try {
            // Setting isAccessible lets a private field be read; the first class in the chain that
            // declares the name wins.
            return type.getDeclaredField(name).apply { isAccessible = true }.get(this)
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    // Reached once the chain ends without any class declaring the name, so w or x_3 then gives
    // null.
    return null
}

/** The module's serializers per base class and subclass, under its short name. */
private val SerializersModule.w: Any?
    get() = field("polyBase2Serializers")

/** The module's default serializer providers per base class, under its short name. */
private val SerializersModule.x_3: Any?
    get() = field("polyBase2DefaultSerializerProvider")

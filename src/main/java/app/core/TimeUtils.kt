/*
 * Offers clock helpers based on the current system time and default calendar, plus a fixed
 * yyyyMMdd day key.
 */
package app.core

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object TimeUtils {
    @JvmField
    val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    /**
     * 当前时间是否已经超过给定的开始时间加上一段时间
     * @param start 开始时间
     * @param during 时间段
     * @return true：已超过，false：未超过
     */
    fun isElapsed(start: Long, during: Long): Boolean {
        // Equality counts as elapsed: with start 1000 and during 500, the result is true at 1500.
        return System.currentTimeMillis() - start >= during
    }

    /**
     * 当前时间是否在给定的小时区间内
     * @param hours 小时区间，如 [9, 18] 表示 9:00 ~ 18:00
     * @return true：在区间内，false：不在区间内
     */
    fun isInHourRange(hours: IntArray): Boolean {
        val now = Calendar.getInstance()
        // Fewer than two entries always yield false. Only hours[0] and hours[1] are used, both on
        // today's date.
        if (hours.size >= 2) {
            val start = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hours[0])
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            val end = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hours[1])
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            // Both bounds are strict. Ranges that wrap past midnight, such as [22, 6], put end
            // before start and never match.
            if (now.after(start) && end.after(now)) {
                return true
            }
        }
        return false
    }

    /**
     * 当前时间是否在 hour 小时内（±during）
     * @param hour 整点小时
     * @param during 时间范围
     * @return true：在时间范围内，false：不在时间范围内
     */
    fun isNearHour(hour: Int, during: Long): Boolean {
        // The target is always today's hour. For hour 0 at 23:50 the difference is about 23h50m,
        // not 10 minutes.
        val calendar = Calendar.getInstance()
        // 设置目标时间对象
        val targetDateTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        //计算时间差的绝对值
        val timeDiffMs = abs(calendar.timeInMillis - targetDateTime.timeInMillis)
        // 判断是否在时间范围内
        return timeDiffMs < during
    }

    /**
     * 今天日期字符串，格式：yyyyMMdd
     */
    fun todayKey(): String {
        val now = System.currentTimeMillis()
        // Formats in the device's default time zone; the US locale only fixes the digits.
        return dayFormat.format(now)
    }

    /**
     * 从给定开始时间算起，到现在还剩多少毫秒
     * @param start 开始时间
     * @param during 时间段
     * @return 剩余时间（毫秒）
     */
    fun remainingMillis(start: Long, during: Long): Long {
        val now = System.currentTimeMillis()
        val remain = start + during - now
        // Clamped at 0: with start 1000, during 5000 and now 4000 the result is 2000, and at 7000
        // it is 0.
        return if (remain < 0) 0 else remain
    }

    /**
     * 获取格式化的相对时间(今年的不显示年)
     * @param date 时间戳
     * @return 格式化的时间字符串
     */
    fun formatRelativeTime(date: Long): String {
        val now = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        calendar.time = Date(date)
        if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Same-year times are shown relative to now at minute resolution, falling back to an
            // abbreviated month and day.
            return DateUtils.getRelativeTimeSpanString(
                date,
                now.timeInMillis,
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE
            ).toString()
        }
        // Other years use the default relative form measured against the current time.
        return DateUtils.getRelativeTimeSpanString(date).toString()
    }

    /**
     * Same result as isElapsed.
     */
    fun elapsed(start: Long, during: Long): Boolean = isElapsed(start, during)
}

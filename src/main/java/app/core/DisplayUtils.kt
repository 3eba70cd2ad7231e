package app.core

import android.util.TypedValue
import com.renrafen.lib.config.GlobalConfig
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.util.Locale
import java.util.TimeZone

/** Number, code and date formatting for the weather texts, and dp sizes. */
object DisplayUtils {
    /** [value] kept to one decimal place, without a trailing ".0" (e.g. 0.394 gives "0.4", 3.0 "3"). */
    @JvmStatic
    fun retain(value: Double): String {
        if (value.isNaN() || value.isInfinite()) return value.toString()
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    /** A condition, warning or grade code in the form the tables use: trimmed and upper-case. */
    @JvmStatic
    fun code(value: String?): String = (value ?: "").trim().uppercase(Locale.ROOT)

    /** Makes [format] print times that are already shifted to the place's offset as they are. */
    @JvmStatic
    fun prepareFormat(format: DateFormat) {
        format.timeZone = TimeZone.getTimeZone("GMT")
    }

    /** [dp] density-independent pixels in pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), GlobalConfig.getInstance().globalContext.resources.displayMetrics
    )
}

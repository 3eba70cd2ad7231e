package app.core

import android.content.Context
import android.util.DisplayMetrics

/**
 * The screen metrics the network info report sends: its density (p_n), width (p_w) and height
 * (p_h), each read from the display metrics by the keys of its list.
 */
object DeviceMetrics {
    @JvmField
    val nameKeys: List<String> = listOf("densityDpi")

    @JvmField
    val widthKeys: List<String> = listOf("widthPixels")

    @JvmField
    val heightKeys: List<String> = listOf("heightPixels")

    /**
     * The metrics named by [keys], each with its unit ("dpi" or "px") after it and joined by ",";
     * e.g. widthKeys gives "1080px". Unknown keys are left out.
     */
    @JvmStatic
    fun getPostfixedPixelMetrics(context: Context, keys: List<String>): String {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return keys.mapNotNull { key ->
            when (key) {
                "densityDpi" -> "${metrics.densityDpi}dpi"
                "widthPixels" -> "${metrics.widthPixels}px"
                "heightPixels" -> "${metrics.heightPixels}px"
                else -> null
            }
        }.joinToString(",")
    }
}

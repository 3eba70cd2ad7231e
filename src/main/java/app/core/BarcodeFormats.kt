package app.core

import com.google.zxing.BarcodeFormat

/**
 * Barcode formats by number: the number is the format's position in [BarcodeFormat], counted from
 * 1 (so 8 is EAN-13 and 15 is UPC-A).
 */
object BarcodeFormats {
    @JvmStatic
    fun formatOf(number: Int): BarcodeFormat? = BarcodeFormat.values().getOrNull(number - 1)

    @JvmStatic
    fun nameOf(number: Int): String = formatOf(number)?.name ?: number.toString()
}

package app.core

import com.google.zxing.EncodeHintType
import com.google.zxing.oned.EAN13Writer
import java.util.EnumMap

/** Writes EAN-13 barcodes, the form a UPC-A code is written in with a leading 0. */
class BarcodeFormatWriter(val kind: Int) {
    private val writer = EAN13Writer()

    /** Encodes [contents] as the barcode format numbered [format] (see [BarcodeFormats]). */
    @Suppress("UNCHECKED_CAST")
    fun encodeUpcA(contents: String, format: Int, hints: EnumMap<*, *>?): EncodedMatrix {
        val barcodeFormat = BarcodeFormats.formatOf(format)
            ?: throw IllegalArgumentException("Unknown barcode format $format")
        return writer.encode(contents, barcodeFormat, 0, 0, hints as Map<EncodeHintType, *>?)
    }
}

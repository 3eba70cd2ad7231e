package app.core

import java.util.EnumMap

/** Encodes content as a barcode of a given format. */
interface BarcodeEncoder {
    fun encodeUpcA(recId: String?, format: Int, hints: EnumMap<*, *>?): EncodedMatrix
}

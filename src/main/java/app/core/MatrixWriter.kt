package app.core

import com.google.zxing.aztec.encoder.AztecCode
import java.util.EnumMap

/**
 * Encodes text as a 2D barcode of one format (given as a number, 1 for Aztec). A writer makes
 * one kind of symbol: the QR writer gives its bit grid, the Aztec writer its whole code, and the
 * kind it does not make throws.
 */
interface MatrixWriter {
    fun encodeMatrix(contents: String, format: Int, hints: EnumMap<EncodeHint, *>): BitGrid =
        throw UnsupportedOperationException("This writer makes no matrix codes")

    fun encodeAztec(s: String, i: Int, map: EnumMap<QrOption, *>): BarcodeResult =
        throw UnsupportedOperationException("This writer makes no Aztec codes")
}

/** An encoding option of a barcode writer. */
typealias QrOption = com.google.zxing.EncodeHintType

/** An encoded Aztec symbol. */
typealias BarcodeResult = AztecCode

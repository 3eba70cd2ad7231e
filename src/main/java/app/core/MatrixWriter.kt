package app.core

import java.util.EnumMap

/**
 * Encodes text as a 2D barcode of one format (given as a number, 1 for Aztec). A writer makes
 * one kind of symbol as a grid of modules, and the kind it does not make throws.
 */
interface MatrixWriter {
    fun encodeMatrix(contents: String, format: Int, hints: EnumMap<EncodeHint, *>): BitGrid =
        throw UnsupportedOperationException("This writer makes no matrix codes")

    fun encodeAztec(s: String, i: Int, map: EnumMap<QrOption, *>): BarcodeResult =
        throw UnsupportedOperationException("This writer makes no Aztec codes")
}

/** An encoding option of a barcode writer. */
typealias QrOption = com.google.zxing.EncodeHintType

/** The modules of an encoded symbol, as the writers give it. */
typealias BarcodeResult = com.google.zxing.common.BitMatrix

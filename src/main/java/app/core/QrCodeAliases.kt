package app.core

import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.decoder.Mode
import com.google.zxing.qrcode.decoder.Version
import com.google.zxing.qrcode.encoder.ByteMatrix

// The names under which the QR-code encoder copy in PushNotifier uses ZXing's classes
// (com.google.zxing:core).

typealias QrWriteException = WriterException

typealias EncodeHint = EncodeHintType

typealias QrMode = Mode

typealias BitGrid = BitMatrix

typealias BitBuffer = BitArray

/** The bit at index i. */
fun BitBuffer.bitAt(i: Int): Boolean = get(i)

/** The number of bytes the bits fill. */
fun BitBuffer.sizeInBytes(): Int = getSizeInBytes()

/** BitArray grows by itself as bits are appended, so asking for room needs no work. */
fun BitBuffer.ensureCapacity(size: Int) {}

typealias ModuleMatrix = ByteMatrix

typealias QrMatrix = ModuleMatrix

/** The module rows of the matrix, one byte per module. */
val ModuleMatrix.cells: Array<ByteArray> get() = array

/** The module at column [x] of row [y]: 1 dark, 0 light. */
fun ModuleMatrix.valueAt(x: Int, y: Int): Byte = get(x, y)

/** One group of equal blocks of a version: count and data codewords per block. */
typealias EcBlock = Version.ECB

/**
 * The count-field width of the mode in each version band (1-9, 10-26, 27-40), as the served
 * library gives it for the last version of each band.
 */
val QrMode.characterCountBits: IntArray
    get() = intArrayOf(
        getCharacterCountBits(Version.getVersionForNumber(9)),
        getCharacterCountBits(Version.getVersionForNumber(26)),
        getCharacterCountBits(Version.getVersionForNumber(40))
    )

/** A QR code version (1 to 40) with its error-correction block layout for each level. */
class QrVersion private constructor(@JvmField val version: Version) {
    val number: Int get() = version.versionNumber

    val totalCodewords: Int get() = version.totalCodewords

    /** The block layout for each level, by level ordinal: L, M, Q, H. */
    @JvmField
    val ecBlocks: Array<Blocks> = Array(ErrorCorrectionLevel.values().size) {
        Blocks(version.getECBlocksForLevel(ErrorCorrectionLevel.values()[it]))
    }

    /** The block layout of one level: u error-correction codewords per block, v the block groups. */
    class Blocks(blocks: Version.ECBlocks) {
        @JvmField
        val u: Int = blocks.ecCodewordsPerBlock

        @JvmField
        val v: Array<EcBlock> = blocks.ecBlocks
    }

    companion object {
        /** Version [number]; throws IllegalArgumentException outside 1..40. */
        @JvmStatic
        fun forNumber(number: Int): QrVersion = QrVersion(Version.getVersionForNumber(number))
    }
}

/** The data and error-correction bytes of one block. */
class DataEcBlock(@JvmField val dataBytes: ByteArray, @JvmField val ecBytes: ByteArray)

/**
 * The encoder's enum values are numbered from 1 (ordinal + 1): barcode formats, and the error
 * correction levels L=1, M=2, Q=3, H=4.
 */
object EnumHelper {
    @JvmStatic
    fun ordinalOf(value: Int): Int = value - 1

    @JvmStatic
    fun formatName(format: Int): String = BarcodeFormat.values().getOrNull(format - 1)?.name ?: format.toString()
}

/** Lays out the QR matrix (patterns, format and version bits, masked data), by the served library. */
object MatrixBuilder {
    private val build by lazy {
        Class.forName("com.google.zxing.qrcode.encoder.MatrixUtil").getDeclaredMethod(
            "buildMatrix", BitBuffer::class.java, ErrorCorrectionLevel::class.java, Version::class.java,
            Int::class.javaPrimitiveType, ByteMatrix::class.java
        ).apply { isAccessible = true }
    }

    /** Fills [matrix] for [bits] at level [ecLevel] (1 to 4) with mask [maskPattern]. */
    @JvmStatic
    fun buildMatrix(bits: BitBuffer, ecLevel: Int, version: QrVersion, maskPattern: Int, matrix: ModuleMatrix) {
        try {
            build.invoke(null, bits, ErrorCorrectionLevel.values()[ecLevel - 1], version.version, maskPattern, matrix)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
    }
}

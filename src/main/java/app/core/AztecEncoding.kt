package app.core

import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder

// The parts of an Aztec symbol encoder (ISO/IEC 24778) that the Aztec writer in CommonHelper
// uses: the character modes and their switch codes, the encoding states it searches through,
// the tokens a state's bits are built from, and the symbol layout helpers.

/**
 * The text modes of Aztec codes (0 upper, 1 lower, 2 digit, 3 mixed, 4 punctuation) with the
 * code of each character in each mode and the codes that switch between modes.
 */
object AztecTextEncoder {
    const val MODE_UPPER = 0
    const val MODE_LOWER = 1
    const val MODE_DIGIT = 2
    const val MODE_MIXED = 3
    const val MODE_PUNCT = 4

    /**
     * A latch from mode i to mode j: the code in the low 16 bits, its length in bits above them.
     * Some latches pass through another mode and so hold two or three codes.
     */
    @JvmField
    val latchTable: Array<IntArray> = arrayOf(
        intArrayOf(0, (5 shl 16) + 28, (5 shl 16) + 30, (5 shl 16) + 29, (10 shl 16) + (29 shl 5) + 30),
        intArrayOf((9 shl 16) + (30 shl 4) + 14, 0, (5 shl 16) + 30, (5 shl 16) + 29, (10 shl 16) + (29 shl 5) + 30),
        intArrayOf((4 shl 16) + 14, (9 shl 16) + (14 shl 5) + 28, 0, (9 shl 16) + (14 shl 5) + 29, (14 shl 16) + (14 shl 10) + (29 shl 5) + 30),
        intArrayOf((5 shl 16) + 29, (5 shl 16) + 28, (10 shl 16) + (29 shl 5) + 30, 0, (5 shl 16) + 30),
        intArrayOf((5 shl 16) + 31, (10 shl 16) + (31 shl 5) + 28, (10 shl 16) + (31 shl 5) + 30, (10 shl 16) + (31 shl 5) + 29, 0)
    )

    /** The code of each byte value in each mode; 0 where the mode has no such character. */
    @JvmField
    val charMap: Array<IntArray> = Array(5) { IntArray(256) }

    /** The code that shifts from mode i to mode j for one character; -1 where there is none. */
    @JvmField
    val shiftTable: Array<IntArray> = Array(6) { IntArray(6) { -1 } }

    init {
        charMap[MODE_UPPER][' '.code] = 1
        for (c in 'A'..'Z') charMap[MODE_UPPER][c.code] = c - 'A' + 2
        charMap[MODE_LOWER][' '.code] = 1
        for (c in 'a'..'z') charMap[MODE_LOWER][c.code] = c - 'a' + 2
        charMap[MODE_DIGIT][' '.code] = 1
        for (c in '0'..'9') charMap[MODE_DIGIT][c.code] = c - '0' + 2
        charMap[MODE_DIGIT][','.code] = 12
        charMap[MODE_DIGIT]['.'.code] = 13
        val mixed = intArrayOf(
            0, ' '.code, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30, 31,
            '@'.code, '\\'.code, '^'.code, '_'.code, '`'.code, '|'.code, '~'.code, 127
        )
        for (i in mixed.indices) charMap[MODE_MIXED][mixed[i]] = i
        val punct = intArrayOf(
            0, '\r'.code, 0, 0, 0, 0, '!'.code, '"'.code, '#'.code, '$'.code, '%'.code, '&'.code, '\''.code,
            '('.code, ')'.code, '*'.code, '+'.code, ','.code, '-'.code, '.'.code, '/'.code, ':'.code, ';'.code,
            '<'.code, '='.code, '>'.code, '?'.code, '['.code, ']'.code, '{'.code, '}'.code
        )
        for (i in punct.indices) {
            if (punct[i] > 0) charMap[MODE_PUNCT][punct[i]] = i
        }
        shiftTable[MODE_UPPER][MODE_PUNCT] = 0
        shiftTable[MODE_LOWER][MODE_PUNCT] = 0
        shiftTable[MODE_LOWER][MODE_UPPER] = 28
        shiftTable[MODE_MIXED][MODE_PUNCT] = 0
        shiftTable[MODE_DIGIT][MODE_PUNCT] = 0
        shiftTable[MODE_DIGIT][MODE_UPPER] = 15
    }

    /** The states of [states] that no other state of it is at least as good as. */
    @JvmStatic
    fun simplifyStates(states: Iterable<EncodeState>): List<EncodeState> {
        val result = ArrayList<EncodeState>()
        for (newState in states) {
            var add = true
            val iterator = result.iterator()
            while (iterator.hasNext()) {
                val oldState = iterator.next()
                if (oldState.isBetterThanOrEqualTo(newState)) {
                    add = false
                    break
                }
                if (newState.isBetterThanOrEqualTo(oldState)) {
                    iterator.remove()
                }
            }
            if (add) result.add(newState)
        }
        return result
    }
}

/**
 * One way of encoding the text read so far: the [mode] it ends in, its [token] chain, how many
 * bytes of an open binary shift it holds and how many bits it has taken.
 */
class EncodeState(
    @JvmField val token: EncodeToken,
    @JvmField val mode: Int,
    @JvmField val binaryShiftByteCount: Int,
    @JvmField val bitCount: Int
) {
    /** This state after switching to [mode] for good and adding the character [value] there. */
    fun latchAndAppend(mode: Int, value: Int): EncodeState {
        var bits = bitCount
        var next = token
        if (mode != this.mode) {
            val latch = AztecTextEncoder.latchTable[this.mode][mode]
            next = next.add(latch and 0xFFFF, latch shr 16)
            bits += latch shr 16
        }
        val modeBits = if (mode == AztecTextEncoder.MODE_DIGIT) 4 else 5
        next = next.add(value, modeBits)
        return EncodeState(next, mode, 0, bits + modeBits)
    }

    /** This state after adding the character [value] of [mode] through a one-character shift. */
    fun shiftAndAppend(mode: Int, value: Int): EncodeState {
        val modeBits = if (this.mode == AztecTextEncoder.MODE_DIGIT) 4 else 5
        val next = token.add(AztecTextEncoder.shiftTable[this.mode][mode], modeBits).add(value, 5)
        return EncodeState(next, this.mode, 0, bitCount + modeBits + 5)
    }

    /** This state after adding the byte at [index] to a binary shift (opened here if need be). */
    fun addBinaryShiftChar(index: Int): EncodeState {
        var next = token
        var nextMode = mode
        var bits = bitCount
        if (mode == AztecTextEncoder.MODE_PUNCT || mode == AztecTextEncoder.MODE_DIGIT) {
            val latch = AztecTextEncoder.latchTable[mode][AztecTextEncoder.MODE_UPPER]
            next = next.add(latch and 0xFFFF, latch shr 16)
            bits += latch shr 16
            nextMode = AztecTextEncoder.MODE_UPPER
        }
        // Opening a shift costs its header; the 32nd byte widens a short header into a long one.
        val delta = when (binaryShiftByteCount) {
            0, 31 -> 18
            62 -> 9
            else -> 8
        }
        var result = EncodeState(next, nextMode, binaryShiftByteCount + 1, bits + delta)
        if (result.binaryShiftByteCount == 2047 + 31) {
            // The longest shift is full.
            result = result.endBinaryShift(index + 1)
        }
        return result
    }

    /** This state with its open binary shift, which ends before [index], closed. */
    fun endBinaryShift(index: Int): EncodeState {
        if (binaryShiftByteCount == 0) {
            return this
        }
        val next = token.addBinaryShift(index - binaryShiftByteCount, binaryShiftByteCount)
        return EncodeState(next, mode, 0, bitCount)
    }

    /** Whether this state can end up no longer than [other], whatever text follows. */
    fun isBetterThanOrEqualTo(other: EncodeState): Boolean {
        var newModeBitCount = bitCount + (AztecTextEncoder.latchTable[mode][other.mode] shr 16)
        if (binaryShiftByteCount < other.binaryShiftByteCount) {
            newModeBitCount += shiftCost(other.binaryShiftByteCount) - shiftCost(binaryShiftByteCount)
        } else if (binaryShiftByteCount > other.binaryShiftByteCount && other.binaryShiftByteCount > 0) {
            newModeBitCount += 10
        }
        return newModeBitCount <= other.bitCount
    }

    private fun shiftCost(byteCount: Int): Int = when {
        byteCount > 62 -> 21
        byteCount > 31 -> 20
        byteCount > 0 -> 10
        else -> 0
    }

    override fun toString(): String = "EncodeState(mode=$mode, bits=$bitCount, binaryBytes=$binaryShiftByteCount)"

    companion object {
        /** Nothing encoded yet, in upper case mode. */
        @JvmField
        val INITIAL = EncodeState(EncodeToken.EMPTY, AztecTextEncoder.MODE_UPPER, 0, 0)
    }
}

/** One piece of an encoding, linked to the piece before it ([previous]). */
abstract class EncodeToken(@JvmField val previous: EncodeToken?) {

    /** Appends this piece's bits to [bits]; [text] is the whole input. */
    abstract fun appendTo(bits: BitArray, text: ByteArray)

    /** A piece of [bitCount] bits holding [value], after this one. */
    fun add(value: Int, bitCount: Int): EncodeToken = SimpleToken(this, value, bitCount)

    /** A binary shift of [byteCount] raw bytes from [start], after this one. */
    fun addBinaryShift(start: Int, byteCount: Int): EncodeToken = BinaryShiftToken(this, start, byteCount)

    private class SimpleToken(previous: EncodeToken?, private val value: Int, private val bitCount: Int) : EncodeToken(previous) {
        override fun appendTo(bits: BitArray, text: ByteArray) {
            bits.appendBits(value, bitCount)
        }
    }

    private class BinaryShiftToken(previous: EncodeToken, private val start: Int, private val byteCount: Int) : EncodeToken(previous) {
        override fun appendTo(bits: BitArray, text: ByteArray) {
            for (i in 0 until byteCount) {
                if (i == 0 || (i == 31 && byteCount <= 62)) {
                    // The shift code, then the byte count: 5 bits up to 31, else 5 zero bits and
                    // 11 bits of the count over 31; past 62 bytes one long header covers all.
                    bits.appendBits(31, 5)
                    if (byteCount > 62) {
                        bits.appendBits(byteCount - 31, 16)
                    } else if (i == 0) {
                        bits.appendBits(minOf(byteCount, 31), 5)
                    } else {
                        bits.appendBits(byteCount - 31, 5)
                    }
                }
                bits.appendBits(text[start + i].toInt(), 8)
            }
        }
    }

    companion object {
        /** The start of every chain: no bits. */
        @JvmField
        val EMPTY: EncodeToken = SimpleToken(null, 0, 0)
    }
}

/** The layout parts of an Aztec symbol: word sizes, bit stuffing, check words and the bull's eye. */
object AztecMatrixEncoder {
    /** The codeword size in bits by layer count (index 0 is the mode message's). */
    @JvmField
    val wordSizeTable: IntArray = intArrayOf(
        4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
        12, 12, 12, 12, 12, 12, 12, 12, 12, 12
    )

    /**
     * [bits] cut into words of [wordSize] bits (the last one padded with ones), where a word whose
     * leading bits are all ones or all zeros gets its last bit forced to the other value and that
     * bit is read again in the next word.
     */
    @JvmStatic
    fun stuffBits(bits: BitArray, wordSize: Int): BitArray {
        val out = BitArray()
        val n = bits.size
        val mask = (1 shl wordSize) - 2
        var i = 0
        while (i < n) {
            var word = 0
            for (j in 0 until wordSize) {
                if (i + j >= n || bits.get(i + j)) {
                    word = word or (1 shl (wordSize - 1 - j))
                }
            }
            if (word and mask == mask) {
                out.appendBits(word and mask, wordSize)
                i--
            } else if (word and mask == 0) {
                out.appendBits(word or 1, wordSize)
                i--
            } else {
                out.appendBits(word, wordSize)
            }
            i += wordSize
        }
        return out
    }

    /**
     * The [bits] (whole words of [wordSize] bits) followed by Reed-Solomon check words up to
     * [totalBits], padded at the front with zeros to exactly [totalBits].
     */
    @JvmStatic
    fun addCheckWords(bits: BitArray, totalBits: Int, wordSize: Int): BitArray {
        val messageWords = bits.size / wordSize
        val totalWords = totalBits / wordSize
        val words = IntArray(totalWords)
        for (i in 0 until messageWords) {
            var value = 0
            for (j in 0 until wordSize) {
                if (bits.get(i * wordSize + j)) {
                    value = value or (1 shl (wordSize - j - 1))
                }
            }
            words[i] = value
        }
        ReedSolomonEncoder(fieldFor(wordSize)).encode(words, totalWords - messageWords)
        val out = BitArray()
        out.appendBits(0, totalBits % wordSize)
        for (word in words) {
            out.appendBits(word, wordSize)
        }
        return out
    }

    private fun fieldFor(wordSize: Int): GenericGF = when (wordSize) {
        4 -> GenericGF.AZTEC_PARAM
        6 -> GenericGF.AZTEC_DATA_6
        8 -> GenericGF.AZTEC_DATA_8
        10 -> GenericGF.AZTEC_DATA_10
        12 -> GenericGF.AZTEC_DATA_12
        else -> throw IllegalArgumentException("Unsupported word size $wordSize")
    }

    /** Draws the finder pattern of [size] rings round [center] and its orientation marks. */
    @JvmStatic
    fun drawBullsEye(matrix: BitMatrix, center: Int, size: Int) {
        var i = 0
        while (i < size) {
            for (j in center - i..center + i) {
                matrix.set(j, center - i)
                matrix.set(j, center + i)
                matrix.set(center - i, j)
                matrix.set(center + i, j)
            }
            i += 2
        }
        matrix.set(center - size, center - size)
        matrix.set(center - size + 1, center - size)
        matrix.set(center - size, center - size + 1)
        matrix.set(center + size, center - size)
        matrix.set(center + size, center - size + 1)
        matrix.set(center + size, center + size - 1)
    }
}

/** Integer arithmetic helpers. */
object MathUtils {
    /** a · b / c + d, in integers. */
    @JvmStatic
    fun mulDivAdd(a: Int, b: Int, c: Int, d: Int): Int = a * b / c + d
}

/** Orders encoding states by their length in bits, shortest first; [kind] 12 is this order. */
class KindComparator(@JvmField val kind: Int) : Comparator<EncodeState> {
    override fun compare(a: EncodeState, b: EncodeState): Int = a.bitCount.compareTo(b.bitCount)
}

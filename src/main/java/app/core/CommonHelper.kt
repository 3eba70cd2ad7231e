/*
 * Gathers several unrelated jobs in one class: a stack-trace pruner that caps runs of repeated
 * frames, an Aztec 2D barcode encoder that turns a string into a scaled module matrix, a converter
 * from a shared photo to a small JSON object, and small factories for a TreeMap, a single-thread
 * executor wrapper and a data store. The companion holds three shared instances with kinds 2, 3
 * and 4, plus helpers that launch MainActivity with optional news and referrer extras. The Aztec
 * encoder runs as one fixed pipeline. It picks encoding states per byte, packs the cheapest token
 * chain into bits, chooses a layer count and adds check words. It then places the data, mode
 * message, bull's-eye and reference grid, and finally scales the symbol up.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.crash.CrashLogListener
import com.facebook.share.model.SharePhoto
import com.elteren.news.radar.ui.main.MainActivity
import info.garlalix.news.model.News
import java.io.File
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

/**
 * Within this class, kind changes only toString: kind 3 gives a fixed class-name string, and every
 * other kind gives the default Object text.
 */
open class CommonHelper(@JvmField val kind: Int) : FileCache, ValueProvider, DataSource2, ComponentFactory, StackTraceTrimmer, FloatParser, MatrixWriter, Runnable, CrashLogListener {

    companion object {
        @JvmField
        val typeTwo = CommonHelper(2)
        @JvmField
        val typeThree = CommonHelper(3)
        @JvmField
        val typeFour = CommonHelper(4)

        @JvmStatic
        fun <T> createDataStore(serializer: StoreSerializer<T>, migrations: List<Any> = emptyList(), scope: AppCoroutineScope, produceFile: () -> File): SuspendSource {
            val seqServicesS = TextDecimalFormat(serializer, produceFile)
            val listOfNotNull = listOf(ListCollectorCoroutine(migrations, null))
            val storeScope = AdEventTools()
            return SuspendSource(seqServicesS, listOfNotNull, storeScope, scope)
        }

        @JvmStatic
        fun startMainActivity(context: Context, news: News?, ic: PageReferrer?) {
            val intent = Intent(context, MainActivity::class.java)
            // On Android, starting an activity from a context that is not an Activity, such as an
            // application or service context, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (news != null) {
                putNewsExtra(intent, news)
            }
            if (ic != null) {
                AppUtils3.putReferrerExtra(intent, ic)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startMainActivityWithCallback(context: Context, ic: PageReferrer? = null) {
            startMainActivity(context, null, ic)
        }
    }

    override fun getFile(t: CacheKey): File? {
        return null
    }

    override fun putFile(t: CacheKey, wx: DaoHolder) {

    }

    /**
     * Each call returns a new empty TreeMap, so any keys later put in it must be mutually
     * comparable.
     */
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }

    /**
     * A frame that starts a block matching the frames since its last occurrence is a repeat; each
     * repeated block is copied until pruneC reaches 10, and later copies are dropped. Example: a
     * frame x repeated 15 times keeps the first as new, copies nine more while pruneC climbs from
     * 1 to 10, and drops the last five, leaving 10. The sequence [a,b,a,b,a,b,c] keeps all seven
     * frames because the block occurs only three times.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        var pruneC = 1
        val seen = HashMap<StackTraceElement?, Int>()
        val filtered = arrayOfNulls<StackTraceElement>(elements.size)
        var pruned = 0
        var p = 0
        // p steps one frame for a fresh frame and jumps a whole block for a repeat, because next
        // is set to the block's last index.
        while (p < elements.size) {
            val element = elements[p]
            val seenC = seen[element]
            // 从上次出现的位置到当前位置的一段是否紧接着再次出现
            val repeated = seenC != null && p + (p - seenC) <= elements.size &&
                    (0 until p - seenC).all { elements[seenC + it] == elements[p + it] }
            val next: Int
            if (repeated) {
                val length = p - seenC!!
                // 同一段最多保留 10 次，之后直接跳过
                if (pruneC < 10) {
                    System.arraycopy(elements, p, filtered, pruned, length)
                    pruned += length
                    pruneC++
                }
                // The block is skipped whether or not it was copied, and pruneC resets only on a
                // frame that does not start a repeat, so a long run stays capped.
                next = p + length - 1
            } else {
                filtered[pruned++] = elements[p]
                pruneC = 1
                next = p
            }
            // Only the block's first frame gets a new position; the later repeat check measures
            // from it.
            seen[element] = p
            p = next + 1
        }
        // allocate minimal array for result
        val result = arrayOfNulls<StackTraceElement>(pruned)
        System.arraycopy(filtered, 0, result, 0, pruned)
        if (pruned < elements.size) {
            // return the pruned results
            return result
        } else {
            // prune had no effect, so return the original array
            return elements
        }
    }

    /**
     * Reads one float from the token reader and scales it by f, returning it boxed.
     */
    override fun parse(s: JsonTokenReader, f: Float): Any {
        return JsonValues.readFloat(s) * f
    }

    /**
     * Every call builds a new single-thread executor, so each returned wrapper runs its tasks one
     * at a time in submission order on its own thread.
     */
    override fun get(): Any {
        return ExecutorWrapper(Executors.newSingleThreadExecutor(), 0)
    }

    /**
     * Builds a JSON object whose only key, url, holds the photo's image URI as text. A URI that
     * fails the check on the first line, or a JSONException from put, ends in an exception with a
     * message instead of a partial object.
     */
    public fun toOgJson(photo: SharePhoto): JSONObject {
        val imageUri: Uri? = photo.imageUrl
        if (!com.facebook.internal.W.E(imageUri)) {
            throw com.facebook.n("Only web images may be used in OG objects shared via the web dialog")
        }
        val jSONObject: JSONObject = JSONObject()
        try {
            jSONObject.put("url", imageUri.toString())
            return jSONObject
        } catch (e: JSONException) {
            throw com.facebook.n("Unable to attach images", e)
        }
    }

    /**
     * Options come from map: the charset defaults to ISO-8859-1, the error-correction percentage
     * to 33, and the layer count to 0, which means automatic sizing. A negative layer count asks
     * for a compact code with that many layers, and a positive one asks for a full code. i must be
     * 1, or the call fails before any encoding. The symbol is returned scaled to at least 200 by
     * 200.
     */
    override fun encodeAztec(s: String, i: Int, map: EnumMap<QrOption, *>): BarcodeResult {
        var charset: Charset = StandardCharsets.ISO_8859_1
        if (map.containsKey(QrOption.CHARACTER_SET)) {
            charset = Charset.forName(map.get(QrOption.CHARACTER_SET)!!.toString())
        }
        val eccPercent =
            if (map.containsKey(QrOption.ERROR_CORRECTION)) map.get(QrOption.ERROR_CORRECTION)!!
                .toString().toInt() else 33
        val layers =
            if (map.containsKey(QrOption.AZTEC_LAYERS)) map.get(QrOption.AZTEC_LAYERS)!!.toString()
                .toInt() else 0
        if (i != 1) {
            throw IllegalArgumentException(
                "Can only encode AZTEC, but got " + BuilderAppender.formatName(
                    i
                )
            )
        }
        // Encoding works on bytes, so a character may become more than one byte depending on the
        // charset.
        val text: ByteArray = s.toByteArray(charset)
        val wordSizes: IntArray = AztecMatrixEncoder.wordSizeTable

        // 为每个字节展开所有可能的编码状态，并只保留较优的状态
        var states: List<EncodeState> = Collections.singletonList(EncodeState.INITIAL)
        // A matched pair consumes two bytes: index is set to nextIndex in the pair branch and then
        // incremented again at the end of the loop.
        var index = 0
        while (index < text.size) {
            val nextIndex = index + 1
            // At the last byte nextChar is 0, which matches no pair's second byte, so a trailing
            // 13, 44, 46 or 58 is encoded alone.
            val nextChar = if (nextIndex < text.size) text[nextIndex].toInt() else 0
            // 可按一个符号编码的双字符组合：CR LF、". "、", "、": "
            val pairCode = when (text[index].toInt()) {
                13 -> if (nextChar == 10) 2 else 0
                44 -> if (nextChar == 32) 4 else 0
                46 -> if (nextChar == 32) 3 else 0
                58 -> if (nextChar == 32) 5 else 0
                else -> 0
            }
            // For a pair, each state branches in up to four ways. It can latch to mode 4 with the
            // pair code, or shift to mode 4 when not already in it. For codes 3 and 4 it can latch
            // to mode 2 with 16 minus the code and then 1, which gives 13 then 1 for code 3. When
            // a binary shift is open, it can append both bytes to that shift.
            if (pairCode > 0) {
                val result = LinkedList<EncodeState>()
                for (state in states) {
                    val stateNoBinary = state.endBinaryShift(index)
                    result.add(stateNoBinary.latchAndAppend(4, pairCode))
                    if (state.mode != 4) {
                        result.add(stateNoBinary.shiftAndAppend(4, pairCode))
                    }
                    if (pairCode == 3 || pairCode == 4) {
                        result.add(stateNoBinary.latchAndAppend(2, 16 - pairCode).latchAndAppend(2, 1))
                    }
                    if (state.binaryShiftByteCount > 0) {
                        result.add(state.addBinaryShiftChar(index).addBinaryShiftChar(nextIndex))
                    }
                }
                states = AztecTextEncoder.simplifyStates(result)
                index = nextIndex
            } else {
                val result = LinkedList<EncodeState>()
                for (state in states) {
                    // Masking turns the signed byte into 0..255 so it can index the character
                    // tables.
                    val ch = text[index].toInt() and 0xff
                    val charMap = AztecTextEncoder.charMap
                    val mode = state.mode
                    val charInCurrentTable = charMap[mode][ch] > 0
                    var stateNoBinary: EncodeState? = null
                    for (newMode in 0..4) {
                        val charInMode = charMap[newMode][ch]
                        if (charInMode > 0) {
                            if (stateNoBinary == null) {
                                stateNoBinary = state.endBinaryShift(index)
                            }
                            // A latch is tried when the byte is missing from the current mode,
                            // when the target is the current mode, or when the target is mode 2. A
                            // shift is tried only when the byte is missing and the shift table
                            // allows the move.
                            if (!charInCurrentTable || newMode == mode || newMode == 2) {
                                result.add(stateNoBinary.latchAndAppend(newMode, charInMode))
                            }
                            if (!charInCurrentTable && AztecTextEncoder.shiftTable[mode][newMode] >= 0) {
                                result.add(stateNoBinary.shiftAndAppend(newMode, charInMode))
                            }
                        }
                    }
                    // Binary shift stays a candidate while one is open, and it is the fallback
                    // when the current mode has no code for the byte.
                    if (state.binaryShiftByteCount > 0 || charMap[mode][ch] == 0) {
                        result.add(state.addBinaryShiftChar(index))
                    }
                }
                states = AztecTextEncoder.simplifyStates(result)
            }
            index++
        }

        // Each state's tokens form a backward chain through previous, so they are pushed to the
        // front to get forward order; any open binary shift is closed at the end of the text
        // first.
        val minState: EncodeState = Collections.min(states, KindComparator(12))
        val tokens = LinkedList<EncodeToken>()
        var token: EncodeToken? = minState.endBinaryShift(text.size).token
        while (token != null) {
            tokens.addFirst(token)
            token = token.previous
        }
        val data = BitBuffer()
        for (item in tokens) {
            item.appendTo(data, text)
        }

        val dataSize = data.size
        val eccBits = MathUtils.mulDivAdd(dataSize, eccPercent, 100, 11)
        val totalSizeBits = dataSize + eccBits
        var compact = false
        var layerCount = 0
        var totalBitsInLayer = 0
        var wordSize = 0
        var stuffedBits: BitBuffer? = null
        // Attempts 0 to 3 are compact codes with 1 to 4 layers, and attempts 4 to 32 are full
        // codes with that many layers. Capacity is ((88 or 112) + 16L) * L bits, so compact L=1
        // holds 104 bits and full L=4 holds 704. Stuffing is redone only when the word size
        // changes, and the first fitting attempt wins.
        if (layers == 0) {
            var found = false
            for (attempt in 0..32) {
                compact = attempt <= 3
                layerCount = if (compact) attempt + 1 else attempt
                totalBitsInLayer = ((if (compact) 88 else 112) + (layerCount shl 4)) * layerCount
                if (totalSizeBits <= totalBitsInLayer) {
                    if (stuffedBits == null || wordSize != wordSizes[layerCount]) {
                        wordSize = wordSizes[layerCount]
                        stuffedBits = AztecMatrixEncoder.stuffBits(data, wordSize)
                    }
                    // Capacity is rounded down to whole words, since data and check words are laid
                    // out in wordSize-bit units.
                    val usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize
                    // Compact codes also cap the stuffed data at 64 words.
                    if ((!compact || stuffedBits.size <= wordSize shl 6) && stuffedBits.size + eccBits <= usableBitsInLayers) {
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                throw IllegalArgumentException("Data too large for an Aztec code")
            }
        } else {
            // Example: layers = -3 gives a compact code of 3 layers holding (88 + 48) * 3 = 408
            // bits; -5 and 33 are rejected.
            compact = layers < 0
            layerCount = abs(layers)
            if (layerCount > if (compact) 4 else 32) {
                throw IllegalArgumentException(
                    ErrorLogger.surround(
                        layers, "Illegal value ", " for layers"
                    )
                )
            }
            totalBitsInLayer = ((if (compact) 88 else 112) + (layerCount shl 4)) * layerCount
            wordSize = wordSizes[layerCount]
            val usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize
            val stuffed = AztecMatrixEncoder.stuffBits(data, wordSize)
            stuffedBits = stuffed
            val stuffedSize = stuffed.size
            if (eccBits + stuffedSize > usableBitsInLayers) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
            if (compact && stuffedSize > wordSize shl 6) {
                throw IllegalArgumentException("Data to large for user specified layer")
            }
        }
        // Not null here: the search assigns stuffedBits before it can set found, and the manual
        // branch always assigns it.
        val stuffed: BitBuffer = stuffedBits!!

        // The message is padded with check words until it fills totalBitsInLayer.
        val messageBits: BitBuffer = AztecMatrixEncoder.addCheckWords(stuffed, totalBitsInLayer, wordSize)
        // The mode message stores the layer count and word count, each minus one. A compact code
        // uses 2 and 6 bits, grown to 28 bits. A full code uses 5 and 11 bits, grown to 40. Both
        // are grown with 4-bit check words.
        var messageSizeInWords = stuffed.size / wordSize
        val messageFormat = BitBuffer()
        val modeMessage: BitBuffer
        if (compact) {
            messageFormat.appendBits(layerCount - 1, 2)
            messageSizeInWords--
            messageFormat.appendBits(messageSizeInWords, 6)
            modeMessage = AztecMatrixEncoder.addCheckWords(messageFormat, 28, 4)
        } else {
            messageFormat.appendBits(layerCount - 1, 5)
            messageSizeInWords--
            messageFormat.appendBits(messageSizeInWords, 11)
            modeMessage = AztecMatrixEncoder.addCheckWords(messageFormat, 40, 4)
        }

        // alignmentMap turns base coordinates into matrix coordinates. For compact codes it is the
        // identity, since there is no reference grid; compact L=1 gives a 15-module side.
        val baseMatrixSize = (if (compact) 11 else 14) + (layerCount shl 2)
        val alignmentMap = IntArray(baseMatrixSize)
        val matrixSize: Int
        if (compact) {
            for (k in 0 until baseMatrixSize) {
                alignmentMap[k] = k
            }
            matrixSize = baseMatrixSize
        } else {
            // 完整格式每 15 个模块插入一条参考线
            val half = baseMatrixSize / 2
            // One extra line is inserted every 15 modules on each side of center. Full L=4: base
            // 30, half 15, size 31, center 15; k=0 maps to 14 and 16, so column 15 stays free for
            // the grid. Full L=32: base 142, size 151.
            matrixSize = (half - 1) / 15 * 2 + (baseMatrixSize + 1)
            val origCenter = matrixSize / 2
            for (k in 0 until half) {
                val newOffset = k / 15 + k
                alignmentMap[half - k - 1] = origCenter - newOffset - 1
                alignmentMap[half + k] = newOffset + origCenter + 1
            }
        }

        val matrix = BarcodeResult(matrixSize, matrixSize)
        var rowOffset = 0
        // Layer 0 is the outermost ring, and each ring is two modules thick and fills four sides
        // in turn. Compact L=1 has rowSize 13 and uses 13 * 8 = 104 bits, which matches its
        // capacity.
        for (layer in 0 until layerCount) {
            val rowSize = ((layerCount - layer) shl 2) + (if (compact) 9 else 12)
            for (j in 0 until rowSize) {
                val columnOffset = j shl 1
                for (k in 0 until 2) {
                    if (messageBits.get(rowOffset + columnOffset + k)) {
                        val base = layer shl 1
                        matrix.set(alignmentMap[base + k], alignmentMap[base + j])
                    }
                    if (messageBits.get((rowSize shl 1) + rowOffset + columnOffset + k)) {
                        val base = layer shl 1
                        matrix.set(alignmentMap[base + j], alignmentMap[baseMatrixSize - 1 - base - k])
                    }
                    if (messageBits.get((rowSize shl 2) + rowOffset + columnOffset + k)) {
                        val base = baseMatrixSize - 1 - (layer shl 1)
                        matrix.set(alignmentMap[base - k], alignmentMap[base - j])
                    }
                    if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                        val base = layer shl 1
                        matrix.set(alignmentMap[baseMatrixSize - 1 - base - j], alignmentMap[base + k])
                    }
                }
            }
            // Each row position takes 8 bits: 2 modules across on each of the 4 sides.
            rowOffset += rowSize shl 3
        }

        // 绘制模式信息
        val center = matrixSize / 2
        // A compact code places 28 mode bits, 7 per side, on the ring 5 modules from center. A
        // full code places 40, 10 per side, at distance 7; there k / 5 steps over the central
        // reference line.
        if (compact) {
            for (k in 0 until 7) {
                val offset = center - 3 + k
                if (modeMessage.get(k)) {
                    matrix.set(offset, center - 5)
                }
                if (modeMessage.get(k + 7)) {
                    matrix.set(center + 5, offset)
                }
                if (modeMessage.get(20 - k)) {
                    matrix.set(offset, center + 5)
                }
                if (modeMessage.get(27 - k)) {
                    matrix.set(center - 5, offset)
                }
            }
        } else {
            for (k in 0 until 10) {
                val offset = k / 5 + (center - 5 + k)
                if (modeMessage.get(k)) {
                    matrix.set(offset, center - 7)
                }
                if (modeMessage.get(k + 10)) {
                    matrix.set(center + 7, offset)
                }
                if (modeMessage.get(29 - k)) {
                    matrix.set(offset, center + 7)
                }
                if (modeMessage.get(39 - k)) {
                    matrix.set(center - 7, offset)
                }
            }
        }

        if (compact) {
            AztecMatrixEncoder.drawBullsEye(matrix, center, 5)
        } else {
            AztecMatrixEncoder.drawBullsEye(matrix, center, 7)
            // 绘制参考网格
            var k = 0
            var j = 0
            // Reference lines lie every 16 matrix modules out from center, which is every 15 base
            // modules. They are drawn on every second module, starting from the parity of center.
            while (k < baseMatrixSize / 2 - 1) {
                var m = center and 1
                while (m < matrixSize) {
                    matrix.set(center - j, m)
                    matrix.set(center + j, m)
                    matrix.set(m, center - j)
                    matrix.set(m, center + j)
                    m += 2
                }
                k += 15
                j += 16
            }
        }

        // 放大到至少 200x200 并居中
        val originalWidth: Int = matrix.width
        val newWidth: Int = max(200, originalWidth)
        val originalHeight: Int = matrix.height
        val newHeight: Int = max(200, originalHeight)
        val multiple: Int = min(newWidth / originalWidth, newHeight / originalHeight)
        val leftPadding: Int = (newWidth - originalWidth * multiple) / 2
        val topPadding: Int = (newHeight - originalHeight * multiple) / 2
        val newMatrix: BarcodeResult = BarcodeResult(newWidth, newHeight)

        var tempY: Int = 0
        var outputY: Int = topPadding
        while (tempY < originalHeight) {
            var tempX: Int = 0
            var outputX: Int = leftPadding
            while (tempX < originalWidth) {
                if (matrix.get(tempX, tempY)) {
                    // Each set module becomes a filled multiple-by-multiple block.
                    newMatrix.setRegion(
                        outputX,
                        outputY,
                        multiple,
                        multiple
                    )
                }
                tempX += 1
                outputX += multiple
            }
            tempY++
            outputY += multiple
        }

        return newMatrix
    }

    override fun run() {

    }

    /**
     * Reads the crash log file's whole text and passes it, with the file, in a ResourceHolder to
     * ThinkingAnalyticsSDK.allInstances.
     */
    override fun onFile(file: File) {
        return ThinkingAnalyticsSDK.allInstances(ResourceHolder(FileContents.readText(file), false, file, 15))
    }

    override fun toString(): String {
        return when (kind) {
            3 -> "coil.request.NullRequestData"
            else -> super.toString()
        }
    }

}

/*
 * Packs several unrelated helpers into one class that keeps two untyped slots, first and second,
 * plus a kind number set by the constructor. Each constructor fills the slots for one use. Kind 4
 * holds a file channel and its cross-process lock, kind 11 a Reed-Solomon field and its cached
 * generator polynomials, kind 9 stack trace trimmers with a fallback, and kind 8 a converter map;
 * there are others. Each method casts the slots to the types its use needs, so calling a method on
 * a holder built for another use fails with a ClassCastException.
 */
package app.core

import app.core.AnyFlow as Flow
import app.core.IndexedMap
import app.core.IndexedMap as BindingFactory

import android.content.Context
import android.util.Log
import android.util.SparseIntArray
import androidx.work.impl.WorkDatabase_Impl
import cn.thinkingdata.analytics.TDPresetProperties
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import org.json.JSONException
import org.json.JSONObject

class ResourceHolder: ResultListener2, FlowCollector2, Flow, StackTraceTrimmer, MapFactory, ScreenTrackable {

    /**
     * Only toString reads kind, to format kind 14; no other method checks it.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * The flag is not stored; this constructor differs from the previous one only in argument
     * order.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 0 holds the database and an EntityAdapter over it, built with 22 and false.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        this.first = database
        this.second = EntityAdapter(database, 22, false)
    }

    /**
     * Kind 9 serves trimStackTrace: the trimmers plus a FallbackTrimmer built with 14, used when
     * the trimmers leave the trace too long.
     */
    constructor(trimmers: Array<StackTraceTrimmer>) {
        kind = 9
        this.first = trimmers
        this.second = FallbackTrimmer(14)
    }

    /**
     * Kind 11 serves correctErrors. The list starts with the constant polynomial 1, the degree-0
     * generator, so entry d later holds the generator of degree d.
     */
    constructor(rs: ReedSolomonField) {
        kind = 11
        this.first = rs
        this.second = ArrayList<ReedSolomonPoly>()
        (this.second as ArrayList<ReedSolomonPoly>).add(ReedSolomonPoly(rs, intArrayOf(1)))
    }

    /**
     * For example, ResourceHolder(10) holds two zeroed counters. Any kind besides 8 and 10 gets
     * two empty SparseIntArrays, which clearCache expects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                this.first = BindingFactory(0)
                this.second = AtomicReference<Any?>()
            }
            10 -> {
                this.first = AtomicInteger()
                this.second = AtomicInteger()
            }
            else -> {
                this.first = SparseIntArray()
                this.second = SparseIntArray()
            }
        }
    }

    companion object {
        /**
         * Takes an exclusive lock on generatefid.lock in the app's files directory, blocking until
         * it is free. It returns a kind-4 holder with the channel in first and the lock in second,
         * and releaseLock must later free both. On an IOException, an Error or an
         * OverlappingFileLockException it logs, releases whatever was acquired and returns null,
         * so the caller goes on without the lock.
         */
        @JvmStatic
        fun acquireFileLock(context: Context): ResourceHolder? {
            var globalChannel: FileChannel? = null
            var globalLock: FileLock? = null
            // The try is an expression: success returns from inside it, so error is assigned only
            // on the failure paths.
            val error: Throwable = try {
                val lockFile = File(
                    context.filesDir,
                    "generatefid.lock"
                )
                val randomFileAccess = RandomAccessFile(lockFile, "rw")
                globalChannel = randomFileAccess.channel
                globalLock = globalChannel.lock()
                return ResourceHolder(globalChannel, false, globalLock, 4)
            } catch (e: IOException) {
                e
            } catch (e2: Error) {
                e2
            } catch (e3: OverlappingFileLockException) {
                e3
            }
            Log.e(
                "CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring",
                error
            )
            // Either handle may still be null here, depending on which step threw.
            if (globalLock != null) {
                try {
                    globalLock.release()
                } catch (ignored: IOException) {
                }
            }
            if (globalChannel != null) {
                try {
                    globalChannel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        /**
         * Counts how many full blocks of linesPerFile rows come before row firstLine. With a
         * positive linesPerFile the counter resets on each full block, so the result equals
         * firstLine / linesPerFile. For example, 5 and 2 count rows 1-2 and 3-4 and return 2, and
         * firstLine 0 returns 0.
         */
        @JvmStatic
        fun countBlocks(firstLine: Int, linesPerFile: Int): Int {
            var files = 0
            var lines = 0
            var row = 0
            while (row < firstLine) {
                lines++
                if (lines == linesPerFile) {
                    files++
                    lines = 0
                } else if (lines > linesPerFile) {
                    // This branch runs only when linesPerFile is zero or negative, since a
                    // positive limit resets on reaching it; each row then counts as a block.
                    files++
                    lines = 1
                }
                row++
            }
            // With a positive limit, lines stays below it, so the extra one is added only for a
            // non-positive limit; for example, 3 rows with limit 0 give 4.
            return if (lines + 1 > linesPerFile) files + 1 else files
        }
    }

    /**
     * Only true triggers cleanup: the ad in second is destroyed and this holder stops observing
     * the session in first. A null value fails the Boolean cast.
     */
    override fun onDestroyRequested(value: Any?) {
        if (value as Boolean) {
            (second as BaseAd).destroy()
            (first as AdSession).state.removeObserver(this)
        }
    }

    // Writes the Reed-Solomon remainder of the data part into the last errorCorrectionBytes entries.
    fun correctErrors(errorCorrectionBytes: Int, received: IntArray) {
        // Coefficient arrays here put the highest-degree term at index 0, as the lookups at size -
        // 1 - degree show.
        val field = first as ReedSolomonField
        require(errorCorrectionBytes != 0) { "No error correction bytes" }
        val dataBytes: Int = received.size - errorCorrectionBytes
        require(dataBytes > 0) { "No data bytes provided" }
        val rsPolys = second as ArrayList<ReedSolomonPoly>
        // rsPolys[d] caches the generator of degree d and is only ever extended. After this block
        // it holds at least errorCorrectionBytes + 1 entries, and later calls on the same holder
        // reuse them.
        if (errorCorrectionBytes >= rsPolys.size) {
            var lastGenerator = ListUtils.elementFromEnd(rsPolys, 1) as ReedSolomonPoly
            for (i in rsPolys.size..errorCorrectionBytes) {
                // Each step multiplies the previous generator by (x + a^(i - 1 + generatorBase)),
                // where a^k is expTable[k]; addition and subtraction are both xor in this field.
                // With generatorBase b and errorCorrectionBytes 2, entries 1 and 2 become (x +
                // a^b) and (x + a^b)(x + a^(b+1)).
                var monomialCoefficients = intArrayOf(1, field.expTable[i - 1 + field.generatorBase])
                if (monomialCoefficients[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && monomialCoefficients[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        monomialCoefficients = intArrayOf(0)
                    } else {
                        val trimmed = IntArray(2 - firstNonZero)
                        System.arraycopy(monomialCoefficients, firstNonZero, trimmed, 0, trimmed.size)
                        monomialCoefficients = trimmed
                    }
                }
                val lastField = lastGenerator.field
                if (lastField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val lastCoefficients = lastGenerator.coefficients
                // A zero factor makes the product the field's zero polynomial; otherwise the
                // coefficients are convolved, with xor as the sum.
                if (lastCoefficients[0] == 0 || monomialCoefficients[0] == 0) {
                    lastGenerator = lastField.zero
                } else {
                    val product = IntArray(lastCoefficients.size + monomialCoefficients.size - 1)
                    for (j in lastCoefficients.indices) {
                        val coefficient = lastCoefficients[j]
                        for (k in monomialCoefficients.indices) {
                            product[j + k] = product[j + k] xor lastField.multiply(coefficient, monomialCoefficients[k])
                        }
                    }
                    lastGenerator = ReedSolomonPoly(lastField, product)
                }
                rsPolys.add(lastGenerator)
            }
        }
        val generator: ReedSolomonPoly = rsPolys[errorCorrectionBytes]
        var infoCoefficients = IntArray(dataBytes)
        // Only the first dataBytes entries are the message; the tail that will receive the check
        // symbols is not read.
        System.arraycopy(received, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Leading zeros are dropped so index 0 is the leading term the division relies on; an
        // all-zero message becomes the single coefficient 0.
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val trimmed = IntArray(dataBytes - firstNonZero)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmed.size)
                infoCoefficients = trimmed
            }
        }
        if (errorCorrectionBytes < 0) {
            throw IllegalArgumentException()
        }
        // Appending errorCorrectionBytes zero entries multiplies the message by
        // x^errorCorrectionBytes, making room for the remainder; multiplying by 1 leaves each
        // coefficient unchanged.
        val infoShifted = IntArray(infoCoefficients.size + errorCorrectionBytes)
        var i2 = 0
        while (i2 < infoCoefficients.size) {
            infoShifted[i2] = field.multiply(
                infoCoefficients[i2],
                1
            )
            i2++
        }
        var remainder = ReedSolomonPoly(field, infoShifted)
        val generatorField = generator.field
        val generatorCoefficients = generator.coefficients
        val sameField = field == generatorField
        val zero = field.zero
        if (!sameField) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val denominatorLeadingTerm = generatorCoefficients[generatorCoefficients.size - 1 - generator.degree()]
        if (denominatorLeadingTerm == 0) {
            throw ArithmeticException()
        }
        // The inverse of the generator's leading coefficient c comes from the tables as
        // expTable[size - 1 - logTable[c]].
        val inverseDenominatorLeadingTerm = field.expTable[field.size - field.logTable[denominatorLeadingTerm] - 1]
        var quotient: ReedSolomonPoly = zero
        // Long division: each pass scales the generator so its leading term cancels the
        // remainder's, then subtracts it. The loop stops once the remainder's degree is below the
        // generator's or its leading entry is 0.
        while (true) {
            val remainderCoefficients = remainder.coefficients
            if (remainder.degree() < generator.degree() || remainderCoefficients[0] == 0) {
                break
            }
            val degreeDifference = remainder.degree() - generator.degree()
            val scale = field.multiply(
                remainderCoefficients[remainderCoefficients.size - 1 - remainder.degree()],
                inverseDenominatorLeadingTerm
            )
            val termField = generator.field
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val term: ReedSolomonPoly = if (scale == 0) {
                termField.zero
            } else {
                // The term is generator times scale times x^degreeDifference, so its trailing
                // degreeDifference entries stay zero.
                val termCoefficients = IntArray(generatorCoefficients.size + degreeDifference)
                for (j in generatorCoefficients.indices) {
                    termCoefficients[j] = termField.multiply(generatorCoefficients[j], scale)
                }
                ReedSolomonPoly(termField, termCoefficients)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val iterationQuotient: ReedSolomonPoly = if (scale == 0) {
                zero
            } else {
                val monomial = IntArray(degreeDifference + 1)
                monomial[0] = scale
                ReedSolomonPoly(field, monomial)
            }
            quotient = quotient.addOrSubtract(iterationQuotient)
            remainder = remainder.addOrSubtract(term)
        }
        val remainderCoefficients: IntArray = arrayOf(quotient, remainder)[1].coefficients
        // A remainder shorter than errorCorrectionBytes is left-padded with zeros. With 4 check
        // bytes and a 3-coefficient remainder, received[dataBytes] becomes 0 and the three
        // coefficients fill the last three entries.
        val numZeroCoefficients: Int = errorCorrectionBytes - remainderCoefficients.size
        for (i3 in 0 until numZeroCoefficients) {
            received[dataBytes + i3] = 0
        }
        System.arraycopy(
            remainderCoefficients,
            0,
            received,
            dataBytes + numZeroCoefficients,
            remainderCoefficients.size
        )
    }

    override fun getType(): Type {
        return first as Type
    }

    override suspend fun collect(collector: ValueCollector<Any?>) {
        // Values from the upstream flow reach collector through a MappingCollector that applies
        // the mapper held in second.
        val upstream = first as UpstreamFlow
        val mappedCollector = MappingCollector(1, second as ValueMapper, collector)
        try {
            upstream.collect(mappedCollector)
        } catch (e: FlowAbortException) {
            // A FlowAbortException raised by this call's own mapping collector ends collection
            // normally; one from any other collector is rethrown.
            if (e.owner !== mappedCollector) {
                throw e
            }
        }
    }

    /**
     * Traces of up to 1024 elements pass through unchanged. Longer ones go to the first trimmer in
     * first only, and if more than 1024 remain, the FallbackTrimmer in second gets the result.
     * first must hold at least one trimmer whenever a trace is over the limit.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size <= 1024) {
            return elements
        }
        val listeners = first as Array<StackTraceTrimmer>
        var i = 0
        var filtered = elements
        while (i < 1) {
            if (filtered.size <= 1024) {
                break
            }
            filtered = listeners[i].trimStackTrace(elements)
            i++
        }
        if (filtered.size > 1024) {
            return (second as FallbackTrimmer).trimStackTrace(filtered)
        }
        return filtered
    }

    /**
     * Empties only the SparseIntArray in first; second is left as it is.
     */
    fun clearCache() {
        (first as SparseIntArray).clear()
    }

    /**
     * The subscription binds ob to the target held by the SubscriptionConfig in second.
     */
    override fun createSubscriber(ob: SubscriptionSource): Any {
        return BoundSubscription((second as SubscriptionConfig).target, ob)
    }

    /**
     * Each call reads both providers again and returns a new DispatchScope. first must yield a
     * CoroutineContext and second a TaskDispatcher.
     */
    override fun get(): Any {
        val context = (first as ValueProvider).get() as CoroutineContext
        val blockingScheduler = (second as ValueProvider).get() as TaskDispatcher
        return DispatchScope(context, blockingScheduler)
    }

    /**
     * Kind 8 only. The three classes form one ClassTripleKey and the converter is stored under it;
     * locking the map in first stops concurrent registrations that also lock it from interleaving.
     */
    fun registerConverter(firstClass: Class<*>, secondClass: Class<*>, thirdClass: Class<*>, converter: Converter) {
        synchronized(first as BindingFactory) {
            val map: IndexedMap = first as BindingFactory
            val key = ClassTripleKey()
            key.firstClass = firstClass
            key.secondClass = secondClass
            key.thirdClass = thirdClass
            map.put(key, converter)
        }
    }

    /**
     * Undoes acquireFileLock by releasing the lock before closing its channel; an IOException is
     * logged, not thrown.
     */
    fun releaseLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (exception: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", exception)
        }
    }

    /**
     * Reports the crash reason in first as a ta_app_crash event, then deletes the file in second.
     * Nothing happens when the SDK is not set to track crashes.
     */
    override fun process(
        impl: ThinkingAnalyticsSDK
    ) {
        val mCrashReason = first as String
        if (!impl.shouldTrackCrash()) return
        try {
            val properties = JSONObject()
            try {
                // Reasons over 16384 UTF-8 bytes are cut by toTruncatedBytes and decoded again;
                // shorter ones go in whole. The property is left out when #app_crashed_reason is
                // on the preset disable list.
                if (mCrashReason.toByteArray(charset("UTF-8")).size > 16384) {
                    if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) properties.put(
                        "#app_crashed_reason", String(
                            TDNTLMv1ResponseGenerator.toTruncatedBytes(mCrashReason),
                            charset("UTF-8")
                        )
                    )
                } else {
                    if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) properties.put(
                        "#app_crashed_reason", mCrashReason
                    )
                }
            } catch (e: UnsupportedEncodingException) {
                if (mCrashReason.length > 8192) {
                    if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) properties.put(
                        "#app_crashed_reason",
                        mCrashReason.substring(0, 8192)
                    )
                }
            }
            // The file is deleted only after autoTrack returns; a JSONException while building the
            // properties skips both the event and the deletion.
            impl.autoTrack(
                "ta_app_crash",
                properties
            )
            (second as File).delete()
        } catch (ignored: JSONException) {
        }
    }

    /**
     * Kind 14 prints the amount and currency, so 1.5 and USD give (1.5, USD); first must then be a
     * Double.
     */
    override fun toString(): String {
        return when (kind) {
            14 -> "(${first as Double}, ${second})"
            else -> super.toString()
        }
    }

    /** For a converted ad value (kind 14): the value. */
    val amount: Any?
        get() = first

    /** For a converted ad value (kind 14): its currency code. */
    val currency: Any?
        get() = second
}

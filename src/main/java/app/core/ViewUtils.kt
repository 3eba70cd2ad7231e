/*
 * Groups stateless helpers: size conversion and view lookup by resource name inside ad SDK views,
 * string assembly, tracker access behind null checks, and a JSON write step. Most string helpers
 * append to a StringBuilder the caller supplies and return its whole toString. Anything already in
 * that buffer therefore appears in the result, and the buffer stays changed afterwards.
 */
package app.core

import android.os.SystemClock
import android.view.View
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.NetManager
import com.anythink.basead.ui.SdkBannerATView
import com.anythink.basead.ui.component.emdcardimprove.RedPacketPage
import com.anythink.core.common.u.q
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter as DataWriter
import java.io.IOException
import kotlin.jvm.internal.Intrinsics

object ViewUtils {
    fun dpToPx(value: Float): Int {
        return com.mbridge.msdk.foundation.tools.t0.a(com.mbridge.msdk.foundation.controller.c.n().d(), value)
    }

    /**
     * Division comes first and truncates. Example: (7, 2, 3, 1) gives 7/2=3, then 3*3+1=10. b=0
     * throws ArithmeticException.
     */
    fun divMulAdd(a: Int, b: Int, c: Int, d: Int): Int {
        return a / b * c + d
    }

    /**
     * The id comes from q.a with the banner's context, idName and packageName; findViewById
     * returns null when no descendant has that id.
     */
    fun findBannerView(bannerView: SdkBannerATView, idName: String, packageName: String): View? {
        return bannerView.findViewById(q.a(bannerView.context, idName, packageName))
    }

    fun findRedPacketView(page: RedPacketPage, idName: String, packageName: String): View? {
        return page.findViewById(q.a(page.context, idName, packageName))
    }

    fun requestNetManager(url: String, id: Map<*, *>, message: String): NetManager {
        HttpLogger.logRequest(url, id)
        val netManager = NetManager.getInstance()
        // Throws NullPointerException naming message as the expression if getInstance returned
        // null; the request is logged before this check either way.
        Intrinsics.checkNotNullExpressionValue(netManager, message)
        return netManager
    }

    fun throwCastError(elem1: Iterator<*>): ClassCastException {
        // Consumes one element, so an exhausted iterator throws NoSuchElementException. The
        // exception is returned rather than thrown, and the caller must throw it.
        elem1.next()
        return ClassCastException()
    }

    fun getAppPackageName(): String {
        return GlobalConfig.getInstance().globalContext.packageName
    }

    /**
     * The text comes first despite the parameter order: (5, "id=") gives "id=5".
     */
    fun appendIntString(num: Int, text: String): String {
        val sb = StringBuilder(text)
        sb.append(num)
        return sb.toString()
    }

    fun appendExceptionMessage(error: Exception, buffer: StringBuilder): String {
        // A null message is appended as the text "null".
        buffer.append(error.message)
        return buffer.toString()
    }

    fun concatMixed(header: String, id: Int, prefix: String, count: Int, suffix: String): String {
        // Example: ("a", 1, "b", 2, "c") gives "a1b2c".
        return StringBuilder(header).append(id).append(prefix).append(count).append(suffix).toString()
    }

    fun concatThree(header: String, body: String, footer: String): String {
        return StringBuilder(header).append(body).append(footer).toString()
    }

    fun buildUniqueKey(type: String, taskId: String, resourceId: String, buffer: StringBuilder, separator: Char): String {
        val id = type + taskId + resourceId
        buffer.append(id)
        buffer.append(separator)
        // The nanosecond clock suffix makes repeated calls with the same parts differ. Example: an
        // empty buffer with "t", "1", "r" and '_' gives "t1r_" followed by the clock value.
        buffer.append(SystemClock.elapsedRealtimeNanos())
        return buffer.toString()
    }

    fun appendIntAndString(buf: StringBuilder, timestamp: Int, eventName: String): String {
        buf.append(timestamp)
        buf.append(eventName)
        return buf.toString()
    }

    fun appendLongAndChar(buf: StringBuilder, id: Long, suffix: Char): String {
        buf.append(id)
        buf.append(suffix)
        return buf.toString()
    }

    fun appendLongAndString(buf: StringBuilder, timestamp: Long, eventName: String): String {
        buf.append(timestamp)
        buf.append(eventName)
        return buf.toString()
    }

    fun appendTwoStrings(buf: StringBuilder, first: String, last: String): String {
        buf.append(first)
        buf.append(last)
        return buf.toString()
    }

    fun appendThreeStrings(buf: StringBuilder, prefix: String, suffix: String, number: String): String {
        buf.append(prefix)
        buf.append(suffix)
        buf.append(number)
        return buf.toString()
    }

    fun appendMapAndChar(buf: StringBuilder, attributes: Map<*, *>, lastChar: Char): String {
        // The map is appended through its toString, for example "{k=v}".
        buf.append(attributes)
        buf.append(lastChar)
        return buf.toString()
    }

    fun newBuilderWithInt(num: Int, previousStr: String, newStr: String): StringBuilder {
        // Returns the builder rather than a string so the caller can keep appending.
        return StringBuilder(previousStr).append(num).append(newStr)
    }

    fun newBuilderOf(first: String, last: String): StringBuilder {
        val sb = StringBuilder()
        sb.append(first)
        sb.append(last)
        val str = sb
        return str
    }

    fun getAnalytics(timestamp: String?, eventName: String, newEntry: String?, deleteKey: String): Tracker {
        // Throws if timestamp is null, with eventName as the reported parameter name; the same
        // check applies to newEntry with deleteKey. The tracker is returned only when both pass.
        Intrinsics.checkNotNullParameter(timestamp, eventName)
        Intrinsics.checkNotNullParameter(newEntry, deleteKey)
        return AppUtils.tracker()
    }

    fun addPairAndGet(key: String, value: String, attributes: ArrayList<Pair<String, String>>): Tracker {
        // The caller's list keeps the added pair. The return value comes from
        // AppServices.instance(), not from AppUtils.tracker().
        attributes.add(Pair(key, value))
        return AppServices.instance()
    }

    @Throws(IOException::class)
    fun writeIntAndString(timestamp: Int, eventCallback: JsonAdapter<Int>, out: DataWriter, eventName: String) {
        // The value is written before the next property name, so out must be inside an object that
        // expects a value. Any IOException from the writer propagates.
        eventCallback.toJson(out, timestamp)
        out.name(eventName)
    }

    fun mulDivAdd(a: Int, b: Int, c: Int, d: Int): Int {
        // Multiplication comes first, so a*b can overflow Int. Example: (7, 3, 2, 1) gives
        // 21/2=10, then 10+1=11. c=0 throws ArithmeticException.
        return a * b / c + d
    }

    @JvmStatic
    fun findChildViewById(id: Int, view: View?): View? = x.ViewFinder.findChildViewById(id, view)

    /** Logs the first-region continue tap (the privacy screen's consent). */
    @JvmStatic
    fun applyConsent(select: String?, switched: String?, retrieve: Boolean?) =
        x.ViewFinder.logFirstRegionContinue(select, switched, retrieve)

    /** Makes [editText] a one-line field whose keyboard action is search. */
    @JvmStatic
    fun setupEditText(editText: android.widget.EditText) {
        // Single-line mode comes first because a multi-line field uses the enter key for new lines
        // instead of the search action.
        editText.isSingleLine = true
        editText.imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
    }
}

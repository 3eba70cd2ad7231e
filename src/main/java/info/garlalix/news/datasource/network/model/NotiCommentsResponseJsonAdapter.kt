package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import app.core.LocaleUtils
import app.core.ViewUtils
import app.core.GS
import app.core.Nx
import app.core.X30
import app.core.XD0
import app.core.p80
import app.core.rS
import app.core.uR

/**
 * Only code is required. A missing or null code fails, while absent data and message stay null.
 */
class NotiCommentsResponseJsonAdapter(moshi: X30) : uR<NotiCommentsResponse>() {
    /**
     * These names map by position to branches 0, 1 and 2 in b.
     */
    private val options: p80 = p80.w("code", "data", "message")
    private val intAdapter: uR<Int> = moshi.b(Int::class.javaPrimitiveType!!, Nx.n, "code")
    private val commentListAdapter: uR<List<NotiComment>?> =
        moshi.b(LocaleUtils.listTypeOf(NotiComment::class.java), Nx.n, "data")
    private val nullableStringAdapter: uR<String?> = moshi.b(String::class.java, Nx.n, "message")

    override fun b(reader: rS): NotiCommentsResponse {
        var code: Int? = null
        var data: List<NotiComment>? = null
        var message: String? = null
        reader.n()
        // Keys may arrive in any order. A repeated key keeps the last value, and unlisted keys
        // take the -1 branch.
        while (reader.r()) {
            when (reader.y(options)) {
                -1 -> {
                    reader.R()
                    reader.S()
                }
                0 -> {
                    code = intAdapter.b(reader)
                    if (code == null) throw XD0.l("code", "code", reader)
                }
                1 -> data = commentListAdapter.b(reader)
                2 -> message = nullableStringAdapter.b(reader)
            }
        }
        reader.p()
        // A code that never appears fails here by its JSON name; a null code has already failed
        // inside the loop.
        if (code == null) throw XD0.f("code", "code", reader)
        return NotiCommentsResponse(code, data, message)
    }

    override fun e(writer: GS, value: NotiCommentsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.n()
        writer.q("code")
        ViewUtils.writeIntAndString(value.code, intAdapter, writer, "data")
        commentListAdapter.e(writer, value.data)
        writer.q("message")
        nullableStringAdapter.e(writer, value.message)
        writer.o()
    }

    /**
     * 42 is the length of the label string: 20 + 1 + 20 + 1.
     */
    override fun toString(): String = BuilderAppender.sizedString(42, "GeneratedJsonAdapter(NotiCommentsResponse)")
}

package app.core

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/** Packs a long crash reason for the crash event: gzip, then Base64 without line breaks. */
object CrashReasonCodec {
    @JvmStatic
    fun encode(reason: String): ByteArray {
        val bytes = ByteArrayOutputStream()
        GZIPOutputStream(bytes).use { it.write(reason.toByteArray(Charsets.UTF_8)) }
        return Base64.encode(bytes.toByteArray(), Base64.NO_WRAP)
    }
}

package app.core

import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse
import java.io.IOException
import java.io.OutputStream

/** Writes the transport runtime's messages (its client metrics) in their proto form. */
object TransportProtoEncoder {
    @JvmStatic
    @Throws(IOException::class)
    fun encode(message: Any, out: OutputStream) {
        ProtoEncoderDoNotUse.encode(message, out)
    }
}

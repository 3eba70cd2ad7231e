package app.core

import android.graphics.drawable.Drawable
import java.io.InputStream

/** Reads an image from a stream of its encoded bytes. */
object StreamParser {
    /** The image [stream] holds, as a drawable named [srcName]; null when it is no image. */
    @JvmStatic
    fun parse(stream: InputStream, srcName: String?): Drawable? = Drawable.createFromStream(stream, srcName)
}

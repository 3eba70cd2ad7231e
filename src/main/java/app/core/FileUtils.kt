package app.core

import java.io.File
import java.io.IOException

/** Small file writes. */
object FileUtils {
    /** Adds [text] (UTF-8) to the end of [file], creating it when missing. */
    @JvmStatic
    @Throws(IOException::class)
    fun append(file: File, text: String) = file.appendText(text, Charsets.UTF_8)
}

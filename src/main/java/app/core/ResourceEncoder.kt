package app.core

import java.io.File

/**
 * Writes a loaded resource to a file, and tells which encode strategy it uses for the options.
 */
interface ResourceEncoder {
    fun encode(data: Any?, file: File?, options: EncodeOptions): Boolean

    fun getEncodeStrategy(options: EncodeOptions): Int
}

package app.core

import java.io.File

/** Writes data to a file; false when it could not be written. */
interface FileEncoder {
    fun encodeToFile(data: Any, file: File, options: EncodeOptions): Boolean
}

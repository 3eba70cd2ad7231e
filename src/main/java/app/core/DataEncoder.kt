package app.core

import java.io.File

/** Writes data to a file; false when it could not. */
interface DataEncoder {
    fun encode(any: Any, file: File, options: EncodeOptions): Boolean
}

/*
 * Reads a value from a file through a serializer, falling back to the serializer's default when
 * the file is absent. Reads fail once close has been called.
 */
package app.core

import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class qC(val file: File, val serializer: Serializer<Any?>) : Ah0 {

    val closed = AtomicBoolean(false)

    override suspend fun a(): Any? {
        check(!closed.get()) { "This scope has already been closed." }
        try {
            return file.inputStream().use { serializer.readFrom(it) }
        } catch (e: FileNotFoundException) {
            // The exists() check separates an existing file that could not be opened, which is
            // read once more, from an absent one.
            return if (file.exists())
                file.inputStream().use { serializer.readFrom(it) }
            else
                serializer.defaultValue
        }
    }

    override fun close() {
        closed.set(true)
    }
}

package app.core

import androidx.datastore.core.Serializer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/** How a data store turns its value into bytes and back, and its value when there is no file. */
typealias StoreSerializer<T> = Serializer<T>

/**
 * The file a data store keeps its value in: [produceFile] names it (on first use), [serializer]
 * reads and writes it. A write goes to a scratch file first and then replaces the file, so a
 * reader never sees half a value.
 */
class TextDecimalFormat<T>(private val serializer: StoreSerializer<T>, private val produceFile: () -> File) {

    private val file: File by lazy { produceFile().absoluteFile }

    /** The store's file, its folder made if missing. */
    fun create(): File {
        file.parentFile?.mkdirs()
        return file
    }

    /** The value in the file, or the serializer's default value when there is no file yet. */
    suspend fun read(): T {
        val target = create()
        if (!target.exists()) return serializer.defaultValue
        return FileInputStream(target).use { serializer.readFrom(it) }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun write(value: Any?) {
        val target = create()
        val scratch = File(target.path + ".tmp")
        FileOutputStream(scratch).use { output ->
            serializer.writeTo(value as T, output)
            output.fd.sync()
        }
        if (!scratch.renameTo(target)) {
            scratch.delete()
            throw IOException("Unable to rename $scratch to $target")
        }
    }
}

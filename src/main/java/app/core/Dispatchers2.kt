package app.core

import java.io.File

/**
 * Opens cache stores on the local file system.
 */
object Dispatchers2 {
    @JvmStatic
    val fileSystem: Dispatchers2
        get() = this

    fun open(directory: File): CacheStore {
        directory.mkdirs()
        return CacheStore(directory)
    }
}

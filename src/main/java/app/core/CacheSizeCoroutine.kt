/*
 * Adds up the byte sizes of all files under the app cache directory, then emits the total and a
 * one-decimal megabyte label.
 */
package app.core

import java.util.Locale
import kotlin.io.FileWalkDirection

class CacheSizeCoroutine(private val owner: CacheSizeOwner) {

    suspend fun compute() {
        val cacheDir = Analytics.context().cacheDir!!
        val size: Long = if (!cacheDir.isDirectory) cacheDir.length() else cacheDir.walk(
            FileWalkDirection.TOP_DOWN
        ).filter {
            it.isFile
        }.map {
            it.length()
        }.sum()
        owner.cacheSizeBytes.emit(size)
        // The first division is on whole numbers: 1,572,864 bytes gives 1536, then 1.5, shown as
        // "1.5MB".
        val sizeMB = size / 1024L / 1024L.toDouble()
        owner.cacheSizeText.emit(
            String.format(Locale.ENGLISH, "%.1fMB", sizeMB)
        )

    }
}

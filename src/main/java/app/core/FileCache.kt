package app.core

import java.io.File

/** A store of files by key, such as the image disk cache. */
interface FileCache {
    /** The file stored under [t], or null when there is none. */
    fun getFile(t: CacheKey): File?

    /** Stores under [t] the file that [wx] writes. */
    fun putFile(t: CacheKey, wx: DaoHolder)
}

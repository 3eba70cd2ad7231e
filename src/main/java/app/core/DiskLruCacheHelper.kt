package app.core

import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import java.io.File

/** The image disk cache in [directory], 250 MB at most; one [instance] for the process. */
class DiskLruCacheHelper(directory: File) : DiskLruCacheWrapper(directory, DEFAULT_SIZE) {
    companion object {
        const val DEFAULT_SIZE = 250L * 1024 * 1024

        @JvmStatic
        var instance: DiskLruCacheHelper? = null
    }
}

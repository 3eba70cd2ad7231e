package app.core

import android.content.res.AssetManager
import java.io.Closeable
import java.io.IOException

/**
 * Opens a file of the app's assets: [kind] 0 gives a ParcelFileDescriptor of it, any other kind an
 * InputStream.
 */
class AssetFetcher(
    private val assets: AssetManager,
    private val path: String,
    private val kind: Int
) : Fetcher {
    private var opened: Closeable? = null

    @Throws(IOException::class)
    override fun open(): Any {
        val data: Closeable = if (kind == 0) assets.openFd(path).parcelFileDescriptor else assets.open(path)
        opened = data
        return data
    }

    override fun close() {
        try {
            opened?.close()
        } catch (e: IOException) {
            // Closing is best effort; the data has been read already.
        }
        opened = null
    }
}

/** The same fetcher, under the name the file-descriptor loader uses. */
typealias AssetPathFetcher = AssetFetcher

/*
 * Picks a media fetcher by the kind fixed at construction and casts the input to the type that
 * kind expects. Uri kinds return null for an unsupported Uri or the wrong scheme.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import app.core.MediaFetcher as DataSource
import java.io.File
import java.nio.ByteBuffer

class ImageFetcherFactory(val kind: Int) : FetcherFactory {
    /**
     * If the input type does not fit the kind, the cast throws ClassCastException.
     */
    override fun createFetcher(`object`: Any, size: ImageRequestOptions): DataSource? = when (kind) {
        0 -> if (UriChecks.isSupported(`object` as Uri)) UriFetcher(`object` as Uri, size, 0) else null
        1 -> InMemoryFetcher(`object` as Bitmap, size, 0)
        2 -> InMemoryFetcher(`object` as ByteBuffer, size, 1)
        3 -> if ((`object` as Uri).scheme == "content") UriFetcher(`object` as Uri, size, 1) else null
        4 -> InMemoryFetcher(`object` as Drawable, size, 2)
        5 -> FileMediaSource(`object` as File)
        else -> if ((`object` as Uri).scheme == "android.resource") UriFetcher(`object` as Uri, size, 2) else null
    }
}

package app.core

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.decode.DataSource as ImageDataSource
import coil.decode.ImageSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.SourceResult
import java.nio.ByteBuffer
import okio.Buffer

/**
 * Hands an image the app already holds in memory to the loader: [kind] 0 a [Bitmap], 1 the encoded
 * bytes of a [ByteBuffer] (read from its position to its limit, the buffer itself unchanged),
 * 2 a [Drawable].
 */
class InMemoryFetcher(
    private val data: Any,
    private val options: ImageRequestOptions,
    private val kind: Int,
) : MediaFetcher {

    override suspend fun loadMedia(): FetchResult? = when (kind) {
        0 -> DrawableResult(
            BitmapDrawable(options.context.resources, data as Bitmap),
            false,
            ImageDataSource.MEMORY
        )

        1 -> {
            val bytes = (data as ByteBuffer).duplicate()
            val buffer = Buffer()
            while (bytes.hasRemaining()) {
                buffer.write(bytes)
            }
            SourceResult(ImageSource(buffer, options.context), null, ImageDataSource.MEMORY)
        }

        else -> DrawableResult(data as Drawable, false, ImageDataSource.MEMORY)
    }
}

/*
 * Passes JSON and zip streams straight to Lottie's synchronous factory calls, so each call blocks
 * until parsing ends; cacheKey goes unchanged to Lottie's composition cache.
 */
package app.core

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import java.io.InputStream
import java.util.zip.ZipInputStream

/** Parses animations on the calling thread. */
object CompositionFactory {
    @JvmStatic
    fun fromJsonStream(stream: InputStream, cacheKey: String?): CompositionResult =
        LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey)

    @JvmStatic
    fun fromZipStream(context: Context, stream: ZipInputStream, cacheKey: String?): CompositionResult =
        LottieCompositionFactory.fromZipStreamSync(context, stream, cacheKey)
}

package app.core

import android.content.Context
import android.graphics.Bitmap
import coil.request.CachePolicy
import coil.request.Parameters
import coil.request.Tags
import okhttp3.Headers

/**
 * The options an image is decoded with, as resolved for one request and size. [scale] and
 * [networkCachePolicy] hold the request's values, or the codes the resolver falls back to (2 for
 * the fitting scale of an undefined size, 4 for no network while offline).
 */
class ImageOptions(
    @JvmField val context: Context,
    @JvmField val config: Bitmap.Config,
    @JvmField val size: ImageSize,
    @JvmField val scale: Any,
    @JvmField val allowInexactSize: Boolean,
    @JvmField val allowRgb565: Boolean,
    @JvmField val premultipliedAlpha: Boolean,
    @JvmField val diskCacheKey: String?,
    @JvmField val headers: Headers,
    @JvmField val tags: Tags,
    @JvmField val parameters: Parameters,
    @JvmField val memoryCachePolicy: CachePolicy,
    @JvmField val networkCachePolicy: Any
)

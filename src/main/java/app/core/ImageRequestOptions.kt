/*
 * Holds the settings of an image request as immutable values that are compared by value.
 * copyOptions duplicates an instance but always sets config to ARGB_8888, whatever the source had.
 * equals checks all thirteen properties, and hashCode folds them with multiplier 31.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import okhttp3.Headers
import app.core.ImageParameters as CacheKey

class ImageRequestOptions(
    val context: Context,
    val config: Bitmap.Config,
    val size: ImageSize,
    val scaleMode: Int,
    val precision: Boolean,
    val allowRgb565: Boolean,
    val premultipliedAlpha: Boolean,
    val headers: Headers,
    val tags: Tags,
    val parameters: CacheKey,
    val memoryCacheMode: Int,
    val diskCacheMode: Int,
    val networkCacheMode: Int
) {

    companion object {
        fun copyOptions(options: ImageRequestOptions): ImageRequestOptions {
            // Example: options with RGB_565 give a copy with ARGB_8888, and every other property
            // refers to the same objects as the source.
            return ImageRequestOptions(
                context = options.context,
                config = Bitmap.Config.ARGB_8888,
                size = options.size,
                scaleMode = options.scaleMode,
                precision = options.precision,
                allowRgb565 = options.allowRgb565,
                premultipliedAlpha = options.premultipliedAlpha,
                headers = options.headers,
                tags = options.tags,
                parameters = options.parameters,
                memoryCacheMode = options.memoryCacheMode,
                diskCacheMode = options.diskCacheMode,
                networkCacheMode = options.networkCacheMode
            )
        }
    }

    /**
     * The reference check short-circuits first; then anything that is not an ImageRequestOptions
     * is unequal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is ImageRequestOptions) {
            return false
        }
        val other = obj
        return context == other.context &&
                config == other.config &&
                size == other.size &&
                scaleMode == other.scaleMode &&
                precision == other.precision &&
                allowRgb565 == other.allowRgb565 &&
                premultipliedAlpha == other.premultipliedAlpha &&
                headers == other.headers &&
                tags == other.tags &&
                parameters == other.parameters &&
                memoryCacheMode == other.memoryCacheMode &&
                diskCacheMode == other.diskCacheMode &&
                networkCacheMode == other.networkCacheMode
    }

    override fun hashCode(): Int {
        // Each step adds the next property's hash to the running result and multiplies, so the
        // order of properties changes the outcome.
        var result = context.hashCode() * 31
        // 961 = 31 * 31: also steps over a property that is always null
        result = (config.hashCode() + result) * 961
        result = (size.hashCode() + result) * 31
        // The three booleans are folded through HashHelpers.addBoolean, with each step's
        // multiplier passed explicitly.
        result = (HashHelpers.addBoolean(
            HashHelpers.addBoolean(
                HashHelpers.addBoolean((CommonHelpers.enumHashCode(scaleMode) + result) * 31, 31, precision),
                31, allowRgb565
            ),
            961, premultipliedAlpha
        ) + headers.hashCode()) * 31
        // Tags and parameters contribute the hash of their entries collections, not of the objects
        // themselves.
        result = (tags.entries.hashCode() + result) * 31
        result = (parameters.entries.hashCode() + result) * 31
        result = (CommonHelpers.enumHashCode(memoryCacheMode) + result) * 31
        result = (CommonHelpers.enumHashCode(diskCacheMode) + result) * 31
        // The last property is added without a trailing multiply.
        return CommonHelpers.enumHashCode(networkCacheMode) + result
    }
}

/*
 * Builds an image request for an ImageView and passes the built request to the callback. The
 * request carries the URL as its data, a User-Agent header and rounded corners. The class is a
 * suspending coroutine block whose invoke only calls load.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.widget.ImageView
import info.garlalix.utils.R

class ImageHeaderLoader(
    private val view: ImageView,
    private val imageUrl: Any?,
    private val callback: ResultCallback3
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(view: ImageView, imageUrl: Any?, callback: ResultCallback3?, completion: Continuation<*>?) : this(view, imageUrl, callback!!)

    override suspend fun invoke(scope: CoroutineScope) = load()


    suspend fun load() {
        val context = view.context
        val builder = ImageRequestBuilder(context)
        builder.setData(imageUrl)
        builder.into(view)
        
        val userAgent = UserAgentProvider.ensureUserAgent()
        builder.addHeader("User-Agent", userAgent)
        
        // One pixel size is converted from a dimension resource and used for all four corner
        // radii, so every corner is rounded the same.
        val defaultTransformations = CoroutineUtil.getDimensionPx(R.dimen.dp_8)
        val transformations = ArrayUtils.toList(arrayOf(RoundedCornersTransformation(defaultTransformations, defaultTransformations, defaultTransformations, defaultTransformations)))
        builder.setTransformations(AppUtils.toImmutableList(transformations))
        
        builder.prepare()
        
        val request = builder.build()
        callback.onResult(request)
    }
}

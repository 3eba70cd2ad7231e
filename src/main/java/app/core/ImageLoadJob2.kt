/*
 * Builds an image request for one image view and passes it to a consumer instead of running it.
 * The request uses the tag as its data, sends a User-Agent header, rounds all four corners by one
 * radius, and shows the same drawable while loading and on error. The class is itself a suspend
 * function of a coroutine scope, so it can be launched directly, and the scope it receives is
 * ignored.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.graphics.drawable.Drawable

import androidx.appcompat.widget.AppCompatImageView

import info.garlalix.utils.R.dimen

class ImageLoadJob2 (
    private val imageView: AppCompatImageView,
    private val tag: Any?,
    private val callback: RequestConsumer,
    private val placeholder: Drawable?
 ) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(imageView: AppCompatImageView, tag: Any?, callback: RequestConsumer?, completion: Continuation<*>?, placeholder: Drawable?) :
        this(imageView, tag, callback!!, placeholder)

    override suspend fun invoke(scope: CoroutineScope) = invoke()


    suspend operator fun invoke() {
        val context = imageView.context
        val request = ImageRequestBuilder(context).apply {
                data = this@ImageLoadJob2.tag
                target(imageView)
                addHeader("User-Agent", UserAgents.ensureUserAgent())
                // One radius is read from resources and used for all four corners.
                val radius = ResourceUtils.getDimension(dimen.dp_100)
                transformations = CommonUtils.toReadOnlyList(
                    ArrayUtils.toList(
                        arrayOf<ImageTransformation>(RoundedCornersTransformation(radius, radius, radius, radius))
                    )
                )
                placeholder(this@ImageLoadJob2.placeholder)
                // The error drawable is the placeholder again, so a failed load looks the same as
                // one still loading.
                error(this@ImageLoadJob2.placeholder)
            }.build()
        // The consumer decides when and how the request runs.
        callback.accept(request)
    }

}

/*
 * Builds one image request that loads arbitrary data into an ImageView with all four corners
 * rounded by the same size, a User-Agent header, and one shape drawable as both loading and error
 * image, then hands the request to the target's enqueue. The class is also a suspending function
 * of a CoroutineScope, so it can be launched as a coroutine body, but the scope passed in is
 * ignored. The secondary constructor and SourceIconLoadSuspend both force the nullable target with
 * !!, so a null target throws before any loading starts.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView

class AvatarImageLoader(
    private val imageView: ImageView,
    private val data: Any?,
    private val target: ResultCallback3,
    private val placeholder: ShapeDrawable,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(imageView: ImageView, data: Any?, target: ResultCallback3?, completion: Continuation<*>?, placeholder: ShapeDrawable) :
        this(imageView, data, target!!, placeholder)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val context: Context = imageView.context
        val request = ImageRequestBuilder(context).apply {
            imageData = this@AvatarImageLoader.data
            into(imageView)
            addHeader("User-Agent", AppUtils2.ensureUserAgent())
            // One pixel size from dp_10 is reused for every corner, so all four corners share one
            // radius.
            val resource = CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_10)
            transformations = AppUtils.toImmutableList(
                ArrayUtils.toList(
                    arrayOf<ImageTransformation>(
                        RoundedCornersTransformation(
                            topLeft = resource,
                            topRight = resource,
                            bottomLeft = resource,
                            bottomRight = resource,
                        )
                    )
                )
            )
            errorDrawable(placeholder)
            placeholderDrawable(placeholder)
        }.build()

        target.enqueue(request)
    }
}

/** [AvatarImageLoader] in the view's lifecycle scope: the same body; [completion] is the compiled call's continuation slot, unused. */
fun SourceIconLoadSuspend(imageView: ImageView, data: Any?, target: ResultCallback3?, completion: Continuation<*>?, placeholder: ShapeDrawable): suspend CoroutineScope.() -> Unit =
    { AvatarImageLoader(imageView, data, target!!, placeholder).invoke() }

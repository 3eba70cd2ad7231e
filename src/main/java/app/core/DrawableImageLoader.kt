/*
 * Suspend block that builds an image request for an AppCompatImageView. The request adds a
 * User-Agent header, rounds every corner with the dp_100 radius and uses one drawable as both
 * placeholder and error image. The built request is handed to callback.submit.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R.dimen

class DrawableImageLoader(
    private val view: AppCompatImageView,
    private val data: Any?,
    private val callback: ResultCallback3,
    private val placeholder: Drawable?,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(view: AppCompatImageView, data: Any?, callback: ResultCallback3?, completion: Continuation<*>?, placeholder: Drawable?) :
        this(view, data, callback!!, placeholder)

    /**
     * The coroutine scope argument is ignored. Running the block only performs load.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val builder = ImageRequestBuilder(view.context).apply {
            this.data = this@DrawableImageLoader.data
            target(view)
            addHeader("User-Agent", AppUtils2.ensureUserAgent())
            // The dimension is converted to pixels and applied equally to all four corners.
            val radius = CoroutineLauncher.dimenToPx(dimen.dp_100)
            transformations = AppUtils.toImmutableList(
                ArrayUtils.asList(
                    RoundedCornersTransformation(radius, radius, radius, radius)
                )
            )
            placeholder(placeholder)
            // Passing the same drawable means a failed load looks the same as a pending one.
            error(placeholder)
        }
        callback.submit(builder.build())
    }
}

/*
 * Builds an image request for an AppCompatImageView with a User-Agent header and rounded corners,
 * and passes it to the loader. The block wrapper looks up the loader from the context's helper and
 * asserts it is non-null.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context

import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R as UtilsR

suspend fun loadImageInto(imageView: AppCompatImageView, imageUrl: Any?, loader: ResultCallback3, defaultImage: RoundedIconDrawable) {
    val imageRequest2 =
        with(ImageRequestBuilder(imageView.context)) {
            this.data = imageUrl
            this.target(imageView)
            this.addHeader("User-Agent", AppUtils2.ensureUserAgent())
            // The dp_4 dimension is converted to pixels once and reused for all four corner radii.
            val radius = CoroutineLauncher.dimenToPx(UtilsR.dimen.dp_4)
            this.transformations = AppUtils.toImmutableList(
                ArrayUtils.asList(
                    arrayOf(
                        RoundedCornersTransformation(
                            radius,
                            radius,
                            radius,
                            radius
                        )
                    )
                )
            )

            // The same drawable is passed in both slots, and the with block evaluates to the
            // request this call returns.
            ParamUtils.buildRequest(
                this, defaultImage, defaultImage
            )
        }
    loader.load(imageRequest2)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ImageLoadCoroutine2(imageView: AppCompatImageView, imageUrl: Any?, context: Context, completion: Continuation<*>?, defaultImage: RoundedIconDrawable): suspend CoroutineScope.() -> Unit =
    { loadImageInto(imageView, imageUrl, WidgetViewHelper.getOrCreateHelper(context)!!, defaultImage) }

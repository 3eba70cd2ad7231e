package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Context

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

/**
 * Builds a request for [data] into this view with the User-Agent header, rounded corners and
 * [errorDrawable] as placeholder and error image, then hands it to [target].
 */
internal suspend fun AppCompatImageView.loadWithProvider(
    data: Any?,
    target: ResultCallback3,
    errorDrawable: Drawable
) {
    val requestBuilder = PictureRequestBuilder(context).apply {
        this.data = data
        into(this@loadWithProvider)
        addHeader("User-Agent", AppUtils2.ensureUserAgent())
        // One radius from dp_10, converted to pixels, is used for all four corners.
        val radius = DimenUtils.px(R.dimen.dp_10)
        transformations = CollectionHelper.toReadOnlyList(
            ArrayHelper.toList(arrayOf<PictureTransform>(RoundedCornersTransformation(radius, radius, radius, radius)))
        )
        // The same drawable shows while loading and after a failure.
        placeholder(errorDrawable)
        error(errorDrawable)
    }.build()
    target.submit(requestBuilder)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ImageRequestLoader2(view: AppCompatImageView, data: Any?, context: Context, completion: Continuation<*>?, errorDrawable: Drawable): suspend CoroutineScope.() -> Unit =
    { view.loadWithProvider(data, WidgetViewHelper.getOrCreateHelper(context)!!, errorDrawable) }

package app.core

import android.content.Context
import android.widget.ImageView
import coil.transform.RoundedCornersTransformation
import info.garlalix.utils.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * [ImageLoadCoroutine11]'s work as a suspend body: a request for [model] into [imageView] with
 * the app's User-Agent and dp_2 rounded corners, [placeholder] showing while it loads and on
 * failure, handed to [callback].
 */
private suspend fun loadRoundedThumbnail(imageView: ImageView, model: Any?, callback: ResultCallback3, placeholder: RoundedIconDrawable) {
    val builder = ImageRequestBuilder(imageView.context)
    builder.model = model
    builder.into(imageView)
    builder.header("User-Agent", AppUtils2.ensureUserAgent())
    val radius = CoroutineLauncher.getDimension(R.dimen.dp_2)
    // The same radius is applied to all four corners.
    builder.transformations = ListUtils.toImmutableList(listOf<ImageTransformation>(RoundedCornersTransformation(radius, radius, radius, radius)))
    callback.onResult(ParamUtils.build(builder, placeholder, placeholder))
}

/** The block that CoroutineLauncher.launch runs; the loader comes from [context], [completion] is the compiled call's continuation slot, unused. */
fun ImageLoadCoroutine11(imageView: ImageView, model: Any?, context: Context, completion: Continuation<*>?, placeholder: RoundedIconDrawable): suspend CoroutineScope.() -> Unit =
    { loadRoundedThumbnail(imageView, model, WidgetViewHelper.getOrCreateHelper(context)!!, placeholder) }

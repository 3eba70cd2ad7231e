package app.core

import androidx.appcompat.widget.AppCompatImageView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a news row's big image at the full screen width and a height of width / 1.9565217, with
 * [placeholder] shown while loading and on error.
 */
suspend fun loadNewsImage(
    imageView: AppCompatImageView,
    data: Any?,
    loader: ResultCallback3,
    holder: DelegateViewHolder,
    placeholder: RoundedIconDrawable
) {
    val context = holder.context
    val request = ImageRequestBuilder(imageView.context)
    request.data = data
    request.target(imageView)
    // Without a known user agent the call waits until one is available.
    request.addHeader("User-Agent", AppUtils2.ensureUserAgent())
    val width = AppUtils3.getScreenWidth(context)
    request.transformations = CommonUtils.toImmutableList(
        ArrayUtils.asList(arrayOf<Transformation>(ResizeTransformation(context, width, (width / 1.9565217f).toInt())))
    )
    request.error(placeholder)
    request.placeholder(placeholder)
    loader.enqueue(request.build())
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun LoadNewsImageTask(
    imageView: AppCompatImageView, data: Any?, loader: ResultCallback3?, completion: Continuation<*>?,
    holder: DelegateViewHolder, placeholder: RoundedIconDrawable
): suspend CoroutineScope.() -> Unit =
    { loadNewsImage(imageView, data, loader!!, holder, placeholder) }

/** [LoadNewsImageTask] when the view has no lifecycle owner: the same body. */
fun LoadNewsImageGlobalTask(
    imageView: AppCompatImageView, data: Any?, loader: ResultCallback3?, completion: Continuation<*>?,
    holder: DelegateViewHolder, placeholder: RoundedIconDrawable
): suspend CoroutineScope.() -> Unit =
    { loadNewsImage(imageView, data, loader!!, holder, placeholder) }

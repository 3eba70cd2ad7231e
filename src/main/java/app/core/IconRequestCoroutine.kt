package app.core

import android.widget.ImageView
import info.garlalix.utils.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads [data] into [view] with the app's User-Agent header and all four corners rounded by dp_48. */
suspend fun loadRoundIcon(view: ImageView, data: Any?, loader: ResultCallback3) {
    val builder = ImageRequestBuilder(view.context)
    builder.model = data
    builder.into(view)
    // Without a known user agent the call waits until one is available.
    builder.header("User-Agent", AppUtils2.ensureUserAgent())
    val radius = CoroutineLauncher.getDimension(R.dimen.dp_48)
    builder.transformations = AppUtils.toImmutableList(
        ArrayUtils.asList(arrayOf<ImageTransformation>(RoundedCornersTransformation(radius, radius, radius, radius)))
    )
    builder.prepare()
    loader.load(builder.build())
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun IconRequestCoroutine(view: ImageView, data: Any?, loader: ResultCallback3?, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { loadRoundIcon(view, data, loader!!) }

/** [IconRequestCoroutine] when the view has no lifecycle owner: the same body. */
fun IconHeaderLoader(view: ImageView, data: Any?, loader: ResultCallback3?, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { loadRoundIcon(view, data, loader!!) }

/*
 * Builds an image request for an AppCompatImageView and hands it to a result callback, running as
 * a suspend function over a coroutine scope. The scope is not used; invoking with it runs the same
 * body as the no-argument invoke.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import info.garlalix.utils.R

class ImageRequestLoader(val imageView: AppCompatImageView,
                         val model: Any?,
                         val resultCallback: ResultCallback3,
                         val placeholder: Drawable?) : suspend (CoroutineScope) -> Unit {
  /** The compiled call's form: [completion] is its continuation slot, unused. */
  constructor(imageView: AppCompatImageView, model: Any?, resultCallback: ResultCallback3?, completion: Continuation<*>?, placeholder: Drawable?) :
      this(imageView, model, resultCallback!!, placeholder)

  override suspend fun invoke(scope: CoroutineScope) = invoke()


  suspend  fun invoke() {
        val builder = ImageRequestBuilder(imageView.context)
        builder.data = model
        builder.target(imageView)

        // Every request carries the app's User-Agent header.
        builder.addHeader("User-Agent", AppUserAgent.get())

        // The dp_100 dimension is used for all four corner radii.
        val radius = R.dimen.dp_100.dimen
        builder.transformations = immutableCopy(
            listOf(RoundedCornersTransformation(radius, radius, radius, radius))
        )

        builder.placeholder(placeholder)
        // The same drawable shows while loading and when loading fails, and it may be null.
        builder.error(placeholder)
        // The built request is only enqueued here, with the image view set as its target.
        resultCallback.enqueue(builder.build())
    }
}

/** [ImageRequestLoader] when the view has no lifecycle owner: the same body. */
fun ImageRequestLoader3(imageView: AppCompatImageView, model: Any?, resultCallback: ResultCallback3?, completion: Continuation<*>?, placeholder: Drawable?): suspend CoroutineScope.() -> Unit =
    { ImageRequestLoader(imageView, model, resultCallback!!, placeholder).invoke() }

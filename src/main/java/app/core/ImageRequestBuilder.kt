package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import coil.request.ImageRequest
import coil.size.SizeResolver
import coil.transform.Transformation

/**
 * Coil's request builder, with the settings the code assigns as properties: what to load
 * ([data], also named [model], [url] and [imageData]), the [transformations], the size, and more.
 */
class ImageRequestBuilder(val context: Context) {
    private val builder = ImageRequest.Builder(context)

    var data: Any? = null
        @JvmName("assignData")
        set(value) {
            field = value
            builder.data(value)
        }

    var model: Any?
        get() = data
        set(value) {
            data = value
        }

    var url: Any?
        get() = data
        set(value) {
            data = value
        }

    var imageData: Any?
        get() = data
        set(value) {
            data = value
        }

    fun setData(value: Any?) {
        data = value
    }

    fun data(value: Any?): ImageRequestBuilder = apply { data = value }

    fun model(value: Any?): ImageRequestBuilder = apply { data = value }

    var transformations: List<Transformation> = emptyList()
        @JvmName("assignTransformations")
        set(value) {
            field = value
            builder.transformations(value)
        }

    fun setTransformations(value: List<Transformation>) {
        transformations = value
    }

    fun transformations(vararg value: Transformation): ImageRequestBuilder = apply { transformations = value.toList() }

    fun transformations(value: List<Transformation>): ImageRequestBuilder = apply { transformations = value }

    var tag: Any? = null
        set(value) {
            field = value
            builder.tag(value)
        }

    var sizeResolver: SizeResolver? = null
        set(value) {
            field = value
            if (value != null) builder.size(value)
        }

    var allowRgb565: Boolean = false
        set(value) {
            field = value
            builder.allowRgb565(value)
        }

    /** The lifecycle, size and scale that Coil works out when it builds; setting them only records them here. */
    var resolvedLifecycle: Lifecycle? = null
    var resolvedSizeResolver: SizeResolver? = null
    var resolvedScale: Int = 0

    fun target(view: ImageView): ImageRequestBuilder = apply { builder.target(view) }

    fun into(view: ImageView): ImageRequestBuilder = target(view)

    fun addHeader(name: String, value: String): ImageRequestBuilder = apply { builder.addHeader(name, value) }

    fun header(name: String, value: String): ImageRequestBuilder = addHeader(name, value)

    fun placeholder(drawable: Drawable?): ImageRequestBuilder = apply { builder.placeholder(drawable) }

    fun placeholder(id: Int): ImageRequestBuilder = apply { builder.placeholder(id) }

    fun setPlaceholder(drawable: Drawable?) {
        placeholder(drawable)
    }

    fun placeholderDrawable(drawable: Drawable?): ImageRequestBuilder = placeholder(drawable)

    fun error(drawable: Drawable?): ImageRequestBuilder = apply { builder.error(drawable) }

    fun error(id: Int): ImageRequestBuilder = apply { builder.error(id) }

    fun setError(drawable: Drawable?) {
        error(drawable)
    }

    fun errorDrawable(drawable: Drawable?): ImageRequestBuilder = error(drawable)

    fun fallback(drawable: Drawable?): ImageRequestBuilder = apply { builder.fallback(drawable) }

    fun fallback(id: Int): ImageRequestBuilder = apply { builder.fallback(id) }

    fun listener(listener: ImageRequest.Listener?): ImageRequestBuilder = apply { builder.listener(listener) }

    /**
     * Coil's requests take no event listener of their own; the events of a request go to its
     * [ImageRequest.Listener], so this sets that.
     */
    fun eventListener(listener: ImageRequest.Listener?): ImageRequestBuilder = listener(listener)

    /** Nothing to settle before [build]: Coil resolves the size, scale and lifecycle as it builds. */
    fun prepare(): ImageRequestBuilder = this

    fun build(): ImageRequest = builder.build()

    // The same settings under the short names the image loaders use.

    /** [data] */
    var c: Any?
        get() = data
        set(value) {
            data = value
        }

    /** [transformations] */
    var e: List<Transformation>
        get() = transformations
        set(value) {
            transformations = value
        }

    fun f(view: ImageView): ImageRequestBuilder = target(view)

    fun a(name: String, value: String): ImageRequestBuilder = addHeader(name, value)

    fun e(drawable: Drawable?): ImageRequestBuilder = placeholder(drawable)

    fun d(drawable: Drawable?): ImageRequestBuilder = error(drawable)

    fun c(): ImageRequestBuilder = prepare()

    fun b(): ImageRequest = build()
}

/** The request builder under the short name the image loaders use. */
typealias qN = ImageRequestBuilder

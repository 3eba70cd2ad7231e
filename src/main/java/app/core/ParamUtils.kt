package app.core

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/** Image requests finished with their placeholder and error drawables, and request-log helpers. */
object ParamUtils {
    /** [builder]'s request, showing [placeholder] while it loads and [error] if it fails. */
    @JvmStatic
    fun buildRequest(builder: ImageRequestBuilder, placeholder: Drawable?, error: Drawable?): ImageRequest {
        builder.placeholder(placeholder)
        builder.error(error)
        return builder.build()
    }

    @JvmStatic
    fun build(builder: ImageRequestBuilder, placeholder: Drawable?, error: Drawable?): ImageRequest =
        buildRequest(builder, placeholder, error)

    @JvmStatic
    fun createRequest(builder: ImageRequestBuilder, placeholder: Drawable?, error: Drawable?): ImageRequest =
        buildRequest(builder, placeholder, error)

    @JvmStatic
    fun addPair(key: String, value: String, pairs: MutableList<Pair<String, String>>): Boolean = pairs.add(key to value)

    /** Adds ([key], [value]) to the event's [pairs] and gives the tracker that sends it. */
    @JvmStatic
    fun addPairForTracking(key: String, value: String, pairs: MutableList<Pair<String, String>>) =
        Analytics.tracker().also { pairs.add(key to value) }

    /** Names [logger]'s next line [tag] and starts it: [prefix], [url], [suffix]. */
    @JvmStatic
    fun startLogMessage(logger: Logger, tag: String?, prefix: String?, url: Any?, suffix: String?): StringBuilder {
        logger.tag(tag)
        return StringBuilder().append(prefix).append(url).append(suffix)
    }

    @JvmStatic
    fun finishLogMessage(builder: StringBuilder, params: Any?, separator: String?, response: Any?): String =
        builder.append(params).append(separator).append(response).toString()

    /** A failed result whose message is the last response body. */
    @JvmStatic
    fun <T> failureOf(response: String?): Result<T> = Result.failure(Exception(response))
}

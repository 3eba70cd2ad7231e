package app.core

import android.content.Context
import coil.request.ImageRequest

/**
 * Builds a fire-and-forget image-loader request: the [url] to fetch, headers, and the caller's
 * [requestType] (kept on the request as an Int tag).
 */
class RequestBuilder(context: Context) {
    private val builder = ImageRequest.Builder(context)

    var url: String? = null
        set(value) {
            field = value
            builder.data(value)
        }

    var requestType: Int = 0

    fun addHeader(name: String, value: String): RequestBuilder = apply { builder.addHeader(name, value) }

    fun build(): ImageRequest = builder.tag(Int::class.javaObjectType, requestType).build()
}

/*
 * Supplies header metadata from an OkHttp response. Kind 0 parses Cache-Control, and other kinds
 * parse Content-Type as a MediaType, giving null if it is missing or malformed.
 */
package app.core

import okhttp3.CacheControl
import okhttp3.Response as HttpResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class ResponseMetaSupplier(private val response: HttpResponse, private val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> CacheControl.parse(response.headers)
            else -> response.headers["Content-Type"]?.toMediaTypeOrNull()
        }
    }
}

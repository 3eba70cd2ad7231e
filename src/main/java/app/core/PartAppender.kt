/*
 * Adds the given MultipartBody.Part to the request's multipart builder and ignores a null part.
 */
package app.core

import app.core.RequestPartHandler as PermissionChecker
import okhttp3.MultipartBody

object PartAppender : PermissionChecker() {
    override fun apply(mk: HttpRequestBuilder, options: Any?) {
        val part = options as MultipartBody.Part?
        if (part != null) mk.multipartBuilder.addPart(part)
    }
}

package app.core

import okhttp3.MultipartBody

/** A request being put together from a call's parameters; a multipart request gathers its parts in [multipartBuilder]. */
class HttpRequestBuilder(@JvmField val multipartBuilder: MultipartBody.Builder = MultipartBody.Builder())

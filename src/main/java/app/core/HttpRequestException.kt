package app.core

/** A failed HTTP exchange: [cause] is the underlying failure, [response] the response received, if any. */
class HttpRequestException(cause: Throwable?, @JvmField val response: AdLoader4?) :
    Exception(cause?.message ?: "HTTP request failed", cause)

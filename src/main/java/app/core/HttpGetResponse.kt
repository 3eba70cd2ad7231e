package app.core

/** What an HTTP GET gave: the status [code] and the response [body]. */
class HttpGetResponse(@JvmField val code: Int, @JvmField val body: String?)

package app.core

/** Turns a response body into the value the call returns. */
interface BodyConverter {
    fun convert(responseBody: Any?): Any?
}

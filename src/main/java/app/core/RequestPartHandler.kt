package app.core

/** Puts one parameter of a call ([options], its value) into the request being built. */
abstract class RequestPartHandler {
    abstract fun apply(mk: HttpRequestBuilder, options: Any?)
}

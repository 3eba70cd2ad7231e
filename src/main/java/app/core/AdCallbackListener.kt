package app.core

/** A listener of an ad request's load and show callbacks that a forwarding listener wraps. */
interface AdCallbackListener : AdListener4

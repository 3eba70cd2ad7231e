package app.core

/** Passes a sign-in response or failure on to [callback]. */
class ResponseHolder(@JvmField val callback: ResultCallback)

package app.core

import java.util.concurrent.Executor

/**
 * The host of a sign-in request shown through a hidden dialog: the work of its results runs on
 * [backgroundExecutor], and what the caller is told runs on [executor] and reaches it through
 * [callback] (a result) or the error listener (a failure).
 */
interface DialogHost {

    /** Told the request's result. */
    fun interface Callback {
        fun onResult(result: Any?)
    }

    /** Told why the request failed. */
    fun interface ErrorListener {
        fun onError(error: Any?)
    }

    fun backgroundExecutor(): Executor

    /** The executor the caller asked to be told on; the background one unless the host has its own. */
    fun executor(): Executor = backgroundExecutor()

    fun getCallback(): Callback

    fun getErrorListener(): ErrorListener
}

/** The host's callback, as a property. */
val DialogHost.callback: DialogHost.Callback
    get() = getCallback()

package app.core

/**
 * What a show request returns: a handle that shows the ad when [complete] (or [show]) is called,
 * once the caller's wait is over. A wait that runs out notifies it like a close listener.
 */
interface AdShowHandle : AdCloseListener {
    fun complete()

    fun show() = complete()

    override fun onNotify() = show()
}

/** The handle of a request whose ad was already shown or could not be: nothing is left to do. */
object EmptyShowHandle : AdShowHandle {
    override fun complete() {}
}

// The same handle under the names its callers use.
typealias AdShowResult = AdShowHandle
typealias CompletableTask = AdShowHandle

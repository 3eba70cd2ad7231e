package app.core

/**
 * Waits for one ad platform ([key], its platform id) to start and tells [listener] how it went.
 * The platform's initializer keeps it until the start is over.
 */
class InitObserver(@JvmField val key: Int, @JvmField val listener: Listener) {

    interface Listener {
        fun onInitSuccess(key: Int)

        fun onInitFailure(key: Int, error: InitError)
    }
}

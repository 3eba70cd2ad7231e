package app.core

/** The app's log under the name the push code writes to it by. */
object ProductListService {
    @JvmField
    val listenerHub: Logger = CallbackRegistry.listenerHub
}

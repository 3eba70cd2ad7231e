package app.core

/** The app's [Logger], under the names its callers use. */
object LoggerHolder {
    @JvmStatic
    val logger: Logger get() = CallbackRegistry.listenerHub
    @JvmStatic
    val tree: Logger get() = CallbackRegistry.listenerHub
    @JvmStatic
    val instance: Logger get() = CallbackRegistry.listenerHub
}

package app.core

/** The app's [Logger], and the java.util.logging logger that the copied I/O code reports to. */
object AppLogger {
    @JvmStatic
    val tree: Logger get() = CallbackRegistry.listenerHub

    @JvmStatic
    val logger: java.util.logging.Logger = java.util.logging.Logger.getLogger("app.core")

    @JvmStatic
    fun tag(tag: String?): Logger = CallbackRegistry.listenerHub.tag(tag)
    @JvmStatic
    fun d(message: String?) = CallbackRegistry.listenerHub.d(message)
    @JvmStatic
    fun debug(message: String?) = CallbackRegistry.listenerHub.debug(message)
    @JvmStatic
    fun log(message: String?) = CallbackRegistry.listenerHub.log(message)
}

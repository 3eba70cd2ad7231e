package app.core

/** The app's [Logger], and its lines written straight from here. */
object AppLog {
    @JvmStatic
    val logger: Logger get() = CallbackRegistry.listenerHub
    @JvmStatic
    val tree: Logger get() = CallbackRegistry.listenerHub
    @JvmStatic
    val instance: Logger get() = CallbackRegistry.listenerHub

    /** Setting it names the next line written from this thread. */
    @JvmStatic
    var TAG: String?
        get() = CallbackRegistry.listenerHub.tag
        set(value) = CallbackRegistry.listenerHub.setTag(value)

    @JvmStatic
    fun tag(tag: String?): Logger = CallbackRegistry.listenerHub.tag(tag)
    @JvmStatic
    fun d(message: String?) = CallbackRegistry.listenerHub.d(message)
    @JvmStatic
    fun debug(message: String?) = CallbackRegistry.listenerHub.debug(message)
    @JvmStatic
    fun i(message: String?) = CallbackRegistry.listenerHub.i(message)
}

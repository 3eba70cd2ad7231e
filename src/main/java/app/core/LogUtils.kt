package app.core

/** Log lines with a tag, and the start of a tagged line. */
object LogUtils {
    @JvmStatic
    val logger: Logger get() = CallbackRegistry.listenerHub

    @JvmStatic
    fun logDebug(message: String?) = CallbackRegistry.listenerHub.debug(message)

    @JvmStatic
    fun logWarning(tag: String?, message: String?) = CallbackRegistry.listenerHub.tag(tag).warn(message)

    @JvmStatic
    fun logError(tag: String?, message: String?, t: Throwable?) =
        CallbackRegistry.listenerHub.tag(tag).println(android.util.Log.ERROR, message, t)

    /** Names [logger]'s next line [tag] and gives a builder that starts with [message]. */
    @JvmStatic
    fun tagged(logger: Logger, tag: String?, message: String?): StringBuilder {
        logger.tag(tag)
        return StringBuilder().append(message)
    }
}

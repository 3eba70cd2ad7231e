package app.core

/** The app log under a tag, for the push service. */
object Llog {
    @JvmStatic
    fun tag(tag: String?): Logger = Logger.tag(tag)

    @JvmStatic
    fun i(message: String?) = CallbackRegistry.listenerHub.i(message)
}

package app.core

/** Remote values read at start-up, the logging of values that can't be read, and a padded number. */
object ErrorReporter {
    /** The value of [key]; the first argument only names the instance it came from. */
    @JvmStatic
    fun remoteValue(unused: String, key: String): RemoteConfigValue = RemoteConfigManager.getInstance().getValue(key)

    @JvmStatic
    fun report(e: Throwable?) = CallbackRegistry.listenerHub.error(e)

    /** [value] with [pad] in front, e.g. 7 and "0" give "07". */
    @JvmStatic
    fun padLeft(value: Long, pad: String): String = pad + value
}

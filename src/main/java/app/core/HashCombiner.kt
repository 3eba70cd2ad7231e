package app.core

/** String and hash-code helpers, and the remote flags read by the start-up and request code. */
object HashCombiner {
    /** Folds [value]'s hash (0 for null) into [hash], then multiplies by [factor]. */
    @JvmStatic
    fun mixString(hash: Int, factor: Int, value: String?): Int = (hash + (value?.hashCode() ?: 0)) * factor

    /** A builder holding [parts] in order, for the caller to go on appending to. */
    @JvmStatic
    fun concat(vararg parts: Any?): StringBuilder {
        val sb = StringBuilder()
        for (part in parts) sb.append(part)
        return sb
    }

    /** [sb] with [value] and [end] appended, as a string. */
    @JvmStatic
    fun r(sb: StringBuilder, value: String?, end: Char): String = sb.append(value).append(end).toString()

    /** The value of [key]; the first argument only names the instance it came from. */
    @JvmStatic
    fun remoteFlag(unused: String, key: String): RemoteConfigValue = RemoteConfigManager.getInstance().getValue(key)

    @JvmStatic
    fun getRemoteConfigValue(unused: String, key: String): RemoteConfigValue = remoteFlag(unused, key)

    /** A remote value that couldn't be read is logged; the caller keeps its default. */
    @JvmStatic
    fun reportError(e: Throwable?) = CallbackRegistry.listenerHub.error(e)

    @JvmStatic
    fun report(e: Throwable?) = CrashReporter.report(e)
}

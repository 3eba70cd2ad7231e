package app.core

/** Reads remote config values for the push and ad code; see [AppRemoteConfig]. */
object RemoteConfigValues {
    /** The value of [key]; the first argument only names the instance it came from. */
    @JvmStatic
    fun get(unused: String, key: String): RemoteConfigValue = RemoteConfigManager.getInstance().getValue(key)

    /** A value that couldn't be read as its type is logged; the caller keeps its default. */
    @JvmStatic
    fun onError(e: Throwable?) = CallbackRegistry.listenerHub.error(e)
}

package app.core

// The remote config and crash report helpers under the short names the ad cache filter and the
// Taboola config reader use.

/** The remote config: [h0] makes sure it is set up, [R] is the instance. */
object lj0 {
    @JvmStatic
    fun h0() {
        RemoteConfigManager.getInstance()
    }

    @JvmStatic
    fun R(): RemoteConfigManager = RemoteConfigManager.getInstance()
}

/** The value of [key]. */
fun RemoteConfigManager.c(key: String): RemoteConfigValue = getValue(key)

/** Where the value came from (0 none, 1 default, 2 remote). */
val RemoteConfigValue.a: Int get() = source

fun RemoteConfigValue.c(): Long = asLong()

fun RemoteConfigValue.d(): String = asString()

/** The crash reporter: [a] is the instance. */
object iD {
    @JvmStatic
    fun a(): CrashReporter = CrashReporter.getInstance()
}

fun CrashReporter.b(e: Throwable?) = recordException(e)

fun CrashReporter.c(key: String, value: String?) = setCustomKey(key, value)

/**
 * The remote config fetch settings as they are built. Nothing fetches here yet, so the shortest
 * time between fetches is only kept.
 */
class RemoteFetchSettings {
    var minimumFetchIntervalSeconds: Long = 43200L
        private set

    fun setMinimumFetchInterval(seconds: Long): RemoteFetchSettings {
        minimumFetchIntervalSeconds = seconds
        return this
    }
}

typealias ID = RemoteFetchSettings

fun RemoteFetchSettings.a(seconds: Long) = setMinimumFetchInterval(seconds)

package app.core

/**
 * Hears the remote-config update stream: a pushed change, or a failure of the stream.
 */
interface ConfigUpdateListener {
    fun onConfigUpdate(configUpdate: ConfigUpdate)

    fun onConfigError(configError: ConfigError)
}

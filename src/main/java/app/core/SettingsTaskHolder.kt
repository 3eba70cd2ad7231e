package app.core

/**
 * Holds the settings fetch a background callable runs (the settings side of [TaskHolder]'s
 * name); [fetch] runs it now.
 */
class SettingsTaskHolder(@JvmField val task: Any) {
    fun fetch(): Any? = BackgroundTaskCallable(this, 6).call()
}

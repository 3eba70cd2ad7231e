package app.core

/** Activity-result launchers that screens register for their notification access cards, by card key. */
object LauncherRegistry {
    @JvmField
    val launchers = HashMap<String, ResultLauncher>()
}

package app.core

import kotlinx.coroutines.CoroutineScope

/** The coroutine starter, under the name the list listeners use. */
typealias Launchers = CoroutineLauncher

/** The scopes that outlive any screen. */
object AppScopes {
    /** The app's own scope, which lives as long as the process. */
    @JvmStatic
    val global: CoroutineScope
        get() = Analytics.appScope
}

/** The app's log, as the list listeners reach it. */
object Logs {
    @JvmStatic
    val forest: Logger
        get() = LoggerHolder.logger
}

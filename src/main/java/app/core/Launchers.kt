package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The coroutine starter, under the name the list listeners use. */
typealias Launchers = CoroutineLauncher

/** The scopes that outlive any screen; launching in it launches in the app's own scope. */
object AppScopes : CoroutineScope {
    /** The app's own scope, which lives as long as the process. */
    @JvmStatic
    val global: CoroutineScope
        get() = Analytics.appScope

    override val coroutineContext: CoroutineContext
        get() = Analytics.appScope.coroutineContext
}

/** The app's log, as the list listeners reach it. */
object Logs {
    @JvmStatic
    val forest: Logger
        get() = LoggerHolder.logger
}

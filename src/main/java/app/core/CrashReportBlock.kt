package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The block that CoroutineLauncher.launch runs for an uncaught exception: the throwable goes to the
 * app's log listeners. [completion] is the compiled call's continuation slot, unused.
 */
fun CrashReportBlock(config: AdReportHelper, throwable: Throwable, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ErrorLogger.log(throwable) }

package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Launches coroutines in the compiled call's form (see CoroutineLauncher.launch). */
object CX {
    @JvmStatic
    fun x(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        CoroutineLauncher.launch(scope, context, block, mask)
}

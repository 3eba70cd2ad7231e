package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope

/** The process-wide coroutine scope, for loads that no screen's lifecycle owns. */
@OptIn(DelicateCoroutinesApi::class)
object DefaultScope {
    val instance: CoroutineScope get() = GlobalScope

    val INSTANCE: CoroutineScope get() = GlobalScope
}

package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The block of the flow a FileLockRunner keeps for its waiters. The runner never collects it, so
 * what it would emit is not known: it completes without values. [kind] is the compiled block's
 * kind and [completion] its continuation slot, both unused.
 */
fun LockQueue(kind: Int, completion: Continuation<*>?): suspend FlowCollector<Any?>.() -> Unit = {}

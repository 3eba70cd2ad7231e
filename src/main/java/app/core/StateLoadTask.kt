package app.core

import kotlin.coroutines.Continuation

/**
 * The read of [source]'s state inside a transaction, for [registry]'s refresh. [completion] is the
 * compiled call's continuation slot, unused.
 */
fun StateLoadTask(source: StateSource, registry: ModelLoaderRegistry, completion: Continuation<*>?): suspend () -> Any? =
    { StateSource.loadState(source, true) }

package app.core

import java.util.concurrent.Callable

/** Writes [container] to [store]'s file when called. */
class StoreCallable(
    @JvmField val kind: Int,
    @JvmField val store: ConfigActivationHandler.Cache,
    @JvmField val container: ConfigContainer,
) : Callable<Any?> {
    override fun call(): Any? = store.write(container)
}

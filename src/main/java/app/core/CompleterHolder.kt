package app.core

import com.google.common.util.concurrent.ListenableFuture

/** A settable future that can also be completed by another future passed to [set]. */
class CompleterHolder : SettableFuture() {
    fun set(future: ListenableFuture<*>): Boolean = setFuture(future)
}

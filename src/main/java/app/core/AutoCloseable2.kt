package app.core

import kotlinx.coroutines.DisposableHandle

/**
 * A registration that holds the [handle] it got when it was attached; disposing the handle
 * detaches it again.
 */
open class AutoCloseable2 {
    lateinit var handle: DisposableHandle
}

package app.core

import com.google.common.util.concurrent.ListenableFuture

/** A future result of a measurement call. */
typealias AsyncResult = ListenableFuture<*>

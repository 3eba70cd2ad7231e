package app.core

import java.util.concurrent.Executor

/** An event owner whose results are handed on from its background executor. */
interface ExecutorHost : EventOwner {
    fun backgroundExecutor(): Executor
}

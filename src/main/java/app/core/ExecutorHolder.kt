package app.core

import java.util.concurrent.Executor

/** Holds the executor callbacks are delivered on. */
class ExecutorHolder(@JvmField val executor: Executor)

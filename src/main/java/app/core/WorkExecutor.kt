package app.core

import java.util.concurrent.Executor

/** An executor that background work is handed to, under the name the schedulers cast it to. */
typealias WorkExecutor = Executor

package app.core

/** The result checks of ResultUtils (rethrowing a resumed coroutine's failure), under the name its coroutine bodies use. */
typealias ResultChecks = ResultUtils

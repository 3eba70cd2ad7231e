package app.core

/** The compiled form's result helpers (throwOnFailure on a raw resumed value), under the name the coroutine bodies use. */
typealias ResultKt = ResultUtils

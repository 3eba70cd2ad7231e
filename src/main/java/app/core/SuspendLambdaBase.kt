package app.core

/** The base of compiled coroutine bodies, under the name the feed row builders use. */
typealias SuspendLambdaBase = SuspendLambda

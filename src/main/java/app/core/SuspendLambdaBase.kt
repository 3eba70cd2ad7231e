@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package app.core

/** The base of compiled coroutine bodies, under the name the feed row builders use. */
typealias SuspendLambdaBase = kotlin.coroutines.jvm.internal.SuspendLambda

/*
 * Base for zero-parameter lambdas that also implement CoroutineFunction.
 */
package app.core

import kotlin.jvm.internal.Lambda

abstract class NoArgLambda protected constructor() : Lambda<Any?>(0), CoroutineFunction

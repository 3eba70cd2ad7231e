/*
 * Base for activity launch contracts: subclasses build the launching Intent and parse the returned
 * code and Intent, with no synchronous result by default.
 */
package app.core

import android.content.Context
import android.content.Intent

abstract class ActivityContract {
    abstract fun createIntent(
        context: Context,
        input: Any
    ): Intent

    open fun getSynchronousResult(
        context: Context,
        input: Any?
    ): MultiTypeWrapper? = null

    abstract fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Any?
}

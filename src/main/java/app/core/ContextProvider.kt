/*
 * Looks up a value for the held context only when invoked, under ContextKeys.secondary for variant
 * 0 and ContextKeys.primary otherwise.
 */
package app.core

import android.content.Context
import kotlin.jvm.internal.Lambda

class ContextProvider(@JvmField val context: Context?, @JvmField val variant: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (variant) {
            0 -> return CoreUtils.resolveForContext(context, ContextKeys.secondary)
            else -> return CoreUtils.resolveForContext(context, ContextKeys.primary)
        }
    }
}

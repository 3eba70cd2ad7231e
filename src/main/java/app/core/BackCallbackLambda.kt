/*
 * Calling this function dispatches on kind: kind 1 walks backward through the wrapped object's
 * list b until it meets an enabled BackCallback and then sets c to null, while every other kind
 * calls c().
 */
package app.core

import kotlin.jvm.internal.Lambda

class BackCallbackLambda(
    private val callback: androidx.activity.b,
    private val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> callback.c()
            1 -> {
                // Look up the last enabled callback, then clear the one in progress.
                val iterator = callback.b.listIterator(callback.b.size)
                while (iterator.hasPrevious()) {
                    if ((iterator.previous() as BackCallback).isEnabled) break
                }
                callback.c = null
            }
            else -> callback.c()
        }
    }
}

/*
 * Stores the first emitted value in `ref`, then throws CollectionException to end collection. Both
 * `kind` branches do the same thing.
 */
package app.core

import kotlin.jvm.internal.Ref
import app.core.EE

class RefEmitter(val ref: Ref.ObjectRef<Any?>, val kind: Int) : EE<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                ref.element = value
                throw CollectionException(this)
            }

            else -> {
                ref.element = value
                throw CollectionException(this)
            }
        }
    }

}

/*
 * A no-argument callback that passes the ref's element to the wrapped function, reading it at call
 * time rather than at construction.
 */
package app.core

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class RefLambdaAdapter(
    private val function: (Any?) -> Unit,
    private val ref: Ref.ObjectRef<Any?>
) : Lambda<Unit>(0),
    () -> Unit {

    override fun invoke() {
        function(ref.element)
    }
}

/*
 * Invoking this posts a DispatchRunnable3, built with the owner and the result reference, onto the
 * owner's executor, so the work runs there rather than on the caller.
 */
package app.core

import app.core.DispatchRunnable3 as OwnerRunnable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ExecuteLambda(
    val owner: DialogHost,
    val resultRef: Ref.ObjectRef<*>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val owner = owner
        owner.executor().execute(OwnerRunnable(0, owner, resultRef))
    }
}

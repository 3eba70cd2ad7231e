/*
 * A function reference that registers a timeout clause on a select. A timeout of zero or less sets
 * the select's `x_3` to Unit at once. Any other value builds a DispatchTask2 from the select and
 * timeout and passes it with the delay to `ps0.n(context).d`. The returned value is kept in `v`.
 * The shared `REGISTER` instance has arity 3 and the name and signature of `register`.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl
import app.core.hp0_2 as hp0
import app.core.ip0
import app.core.ps0
import app.core.uc0_2 as uc0

class SelectRegister(
    arity: Int,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), CoroutineFunction {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val timeout = p1 as uc0
        val select = p2 as ip0
        val timeMillis = timeout.a
        if (timeMillis <= 0L) {
            // A non-positive timeout selects immediately
            (select as hp0).x_3 = Unit
        } else {
            val action = DispatchTask2(26, select, timeout)
            val implementation = select as hp0
            val context = implementation.n
            implementation.v = ps0.n(context).d(timeMillis, action, context)
        }
        return Unit
    }

    companion object {
        @JvmField
        val REGISTER = SelectRegister(
            3,
            uc0::class.java,
            "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
            0
        )
    }

}

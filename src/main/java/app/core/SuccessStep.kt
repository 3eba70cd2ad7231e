package app.core

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** After [container] was written, keeps it in [store]'s memory and yields it. */
class SuccessStep(
    @JvmField val kind: Int,
    @JvmField val store: ConfigActivationHandler.Cache,
    @JvmField val container: ConfigContainer,
) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> {
        store.setInMemory(container)
        return Tasks.forResult(container)
    }
}

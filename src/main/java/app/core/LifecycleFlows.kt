package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/** Flows that follow a lifecycle. */
object LifecycleFlows {
    /** [flow]'s values while [lifecycle] is at least started; collection stops below that. */
    @JvmStatic
    fun <T> bindToLifecycle(flow: Flow<T>, lifecycle: Lifecycle): Flow<T> =
        flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
}

package app.core

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow

/** [flow]'s values while [lifecycle] is at least started: the same as [LifecycleFlows.bindToLifecycle]. */
fun <T> LifecycleFlows.flowWithLifecycle(flow: Flow<T>, lifecycle: Lifecycle): Flow<T> =
    bindToLifecycle(flow, lifecycle)

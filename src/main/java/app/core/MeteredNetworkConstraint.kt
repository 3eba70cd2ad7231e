/*
 * Holds back work that requires a metered network until such a network is available. A work item
 * falls under this controller only when its required network type is METERED. It stays constrained
 * while the device is offline or on an unmetered connection. The reason code reported is always 7.
 */
package app.core

import androidx.work.Logger as ExceptionEventLimit
import androidx.work.NetworkType as NetworkRequirement
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.controllers.BaseConstraintController
import androidx.work.impl.model.WorkSpec as PeriodicWorkSpec

class MeteredNetworkConstraint(tracker: ConstraintTracker) : BaseConstraintController<NetworkState>(tracker) {
    override val reason: Int get() = 7

    override fun hasConstraint(work: PeriodicWorkSpec): Boolean {
        return work.constraints.requiredNetworkType == NetworkRequirement.METERED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // The constraint is lifted only when the device is connected and the network is metered.
        return if (value.connected) {
            !value.metered
        } else {
            true
        }
    }

    private val NetworkState.connected: Boolean get() = isConnected

    private val NetworkState.metered: Boolean get() = isMetered

    companion object {
        init {
            ExceptionEventLimit.tagWithPrefix("NetworkMeteredCtrlr")
        }
    }
}

private typealias ConstraintTracker = androidx.work.impl.constraints.trackers.ConstraintTracker<NetworkState>

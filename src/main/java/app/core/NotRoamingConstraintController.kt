/*
 * Holds back work whose constraints require a NOT_ROAMING network. hasConstraint picks the work
 * specs this controller governs, and isConstrained checks each NetworkState the tracker supplies.
 */
package app.core

import androidx.work.Logger as ExceptionEventLimit
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.controllers.BaseConstraintController as ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec as PeriodicWorkSpec

class NotRoamingConstraintController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override val reason: Int get() = 7

    override fun hasConstraint(workSpec: PeriodicWorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // For example, a connected but roaming network returns true, so the work stays held.
        return !value.isConnected || !value.isNotRoaming
    }

    companion object {
        private val TAG: String =
            ExceptionEventLimit.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}

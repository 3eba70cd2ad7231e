package app.core

class MeteredNetworkConstraint(tracker: ConstraintTracker) : BaseConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(work: PeriodicWorkSpec): Boolean {
        return work.constraints.requiredNetworkType == NetworkRequirement.METERED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // Work stays constrained while disconnected or on an unmetered network, so it runs only on
        // a connected metered network.
        return if (value.connected) {
            !value.metered
        } else {
            true
        }
    }

    companion object {
        init {
            ExceptionEventLimit.tagWithPrefix("NetworkMeteredCtrlr")
        }
    }
}

package app.core

class NotRoamingConstraintController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    /**
     * Applies only to work whose required network type is NOT_ROAMING.
     */
    override fun appliesTo(workSpec: PeriodicWorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    /**
     * Work is held back while offline or while roaming, so it needs to be both connected and not
     * roaming to run.
     */
    override fun isConstrained(value: NetworkState): Boolean {
        return !value.isConnected || !value.isNotRoaming
    }

    companion object {
        private val TAG: String =
            ExceptionEventLimit.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}

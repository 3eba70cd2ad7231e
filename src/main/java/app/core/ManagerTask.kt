package app.core

/**
 * Kind 6: starts [manager]'s request, loading its placement's controllers from the ad config (the
 * config manager reads the request from the holder's source).
 */
class ManagerTask(private val manager: PoolAdManager, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> AdConfigManager.getInstance().loadAdControllers(
                manager.appId,
                manager.placementId,
                DelegatingHolder2(manager, kind)
            )
            else -> throw IllegalArgumentException("No manager task of kind $kind")
        }
    }
}

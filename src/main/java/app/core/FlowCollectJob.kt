package app.core

/**
 * Collects the [FollowViewModel]'s config data into a collector bound to it.
 */
class FlowCollectJob(@JvmField val owner: FollowViewModel) {

    suspend operator fun invoke() {
        // Suspends for as long as the config flow emits, and returns only when that flow
        // completes.
        owner.configSource().configData.collect(ConfigDataCollector(owner, 0))
    }
}

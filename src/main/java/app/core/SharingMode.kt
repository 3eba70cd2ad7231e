package app.core

import kotlinx.coroutines.flow.Flow

/** The policy that starts and stops a shared flow's upstream from its subscriber count. */
interface SharingMode {
    /** The commands to follow while the shared flow's subscriber count is [subscriptionCount]. */
    fun commandsFor(subscriptionCount: ValueFlow<Int>): Flow<ShareCommand>
}

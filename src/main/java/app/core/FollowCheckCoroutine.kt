/*
 * A suspending handler for a UserEvent that ignores events in the "following" category and calls
 * FollowingViewModel.loadFollowing for the owner on every other event.
 */
package app.core

import kotlin.coroutines.Continuation

class FollowCheckCoroutine(val owner: FollowingViewModel) : suspend (UserEvent) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(owner: FollowingViewModel, completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(event: UserEvent) = invokeSuspend(event)

    suspend fun invokeSuspend(event: UserEvent): Unit {

        // The comparison is exact and case-sensitive, so "Following" would still trigger the load.
        if (event.category == "following") {
            return
        }
        FollowingViewModel.loadFollowing(owner)
        return
    }
}

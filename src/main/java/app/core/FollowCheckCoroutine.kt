package app.core

class FollowCheckCoroutine(val owner: FollowingViewModel) {

    suspend fun invokeSuspend(event: FeedState): Unit {

        // An event for the following category itself does not trigger a reload.
        if (event.category == "following") {
            return
        }
        FollowingViewModel.loadFollowing(owner)
        return
    }
}

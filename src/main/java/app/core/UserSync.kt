package app.core

// The account syncs the start-up work runs once the user is known.

/** Fetches the source changes since [since] and records the sync time on success. */
suspend fun UserRepository.syncConfig(since: Long) {
    val result = Analytics.newsApi().fetchSourceListIncr(since)
    if (result.isSuccess) Analytics.prefs().configSyncTime = System.currentTimeMillis()
}

/** Fetches the user's followed tags and records the sync time on success ([since] is the last one). */
suspend fun UserRepository.syncData(since: Long) {
    val result = Analytics.newsApi().fetchTagList()
    if (result.isSuccess) Analytics.prefs().dataSyncTime = System.currentTimeMillis()
}

/** Sends the signed-in user's token to the server once; marks it done on success. */
suspend fun UserRepository.synchronizeUserData() {
    val preferences = AppServices.preferences()
    val result = Analytics.newsApi().updateUser(preferences.userToken())
    if (result.isSuccess) preferences.needSynchronizedUserData = true
}

package app.core

import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.datasource.network.model.NetworkSourceCheckDataResponse

// The account syncs the start-up work runs once the user is known.

/**
 * Brings the stored source catalogue up to date: the sources changed since the last update
 * (AppPreferences.lastUpdateSourceTime, the server's time of the last answer) are stored, then
 * the stored ones the server no longer has are removed. [since] is the last sync's time; the
 * sync time is recorded on success.
 */
suspend fun UserRepository.syncConfig(since: Long) {
    val preferences = AppServices.preferences()
    val result = Analytics.newsApi().fetchSourceListIncr(preferences.lastUpdateSourceTime)
    val changed = result.getOrNull() ?: return
    val dao = NewsDatabase.getDb(Analytics.application()).newsSourceDao()
    changed.list.orEmpty().map { it.toEntity() }.chunked(500).forEach { batch ->
        RoomCoroutines.executeWrite(dao.database, TaskCallable(20, dao, batch.toTypedArray()))
    }
    preferences.lastUpdateSourceTime = changed.lastUpdateTime
    val stored = Analytics.newsRepository().loadSources().map { it.id }
    if (stored.isNotEmpty()) {
        val check = Analytics.newsApi().fetchSourceList(stored.joinToString(",")).getOrNull() as? NetworkSourceCheckDataResponse
        if (check != null) {
            val removed = check.removeSids.orEmpty()
            if (removed.isNotEmpty()) RoomCoroutines.execute(dao.database, null, TaskCallable(21, dao, removed))
            preferences.lastCheckSourceTime = check.currentTime
        }
    }
    Analytics.prefs().configSyncTime = System.currentTimeMillis()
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

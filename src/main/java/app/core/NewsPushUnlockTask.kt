/*
 * Runs as a push task that fetches notice-type news and shows it as a pair of notifications. The
 * run interval and the request window, count and limit come from the remote push config. A delay
 * parameter is added only when a server config is present.
 */
package app.core

import android.os.SystemClock
import info.garlalix.news.model.News

class NewsPushUnlockTask(tag: String, period: PushPeriod, scenes: Array<PushScene>) : PushTask(tag, period, scenes) {

    override fun getIntervalSeconds(): Long {
        // pushFreq is in minutes, so 30 gives 1800 seconds.
        return AppRemoteConfig.getPushConfig().newsPushUnlock.pushFreq * 60L
    }

    override suspend fun fetchData(gg: PushWorkEntity): PushResult {
        val scene = gg.scene
        val startTime = SystemClock.elapsedRealtime()
        val pushConfig = AppRemoteConfig.getPushConfig()
        val newsConfig = pushConfig.newsPushUnlock
        
        // requestFre is in minutes and is converted to milliseconds here, so 5 becomes 300000.
        val intervalMs = newsConfig.requestFre * 60L * 1000
        val count = newsConfig.count
        
        val serverConfig = AppRemoteConfig.getServerConfig().serverConfig
        val delayTime = if (serverConfig != null) {
            DelayHelper.parseParams(serverConfig)
        } else {
            null
        }
        
        val limit = pushConfig.newsPushUnlock.requestFre
        val newsRepository = Analytics.newsRepository()
        
        // A null result ends the task with no data, before the second fetch and the wait.
        val filteredNews = newsRepository.getFcmNews(NewsType.NOTICE, intervalMs, count, limit, delayTime)
            ?: return PushResult.RESULT_NO_DATA
            
        val allNews = newsRepository.getFcmNews(NewsType.NOTICE, intervalMs, count, limit, delayTime)
        // startTime is taken before the config reads and both fetches, so their time is part of
        // what waitMinimumDelay measures.
        waitMinimumDelay(startTime)
        
        PushNotifier.THREE_MODE.showNewsPushPair(filteredNews, allNews, "unlock_news_push", scene)
        
        return PushResult.RESULT_OK
    }
}

/*
 * Push task that fetches two background news lists and shows them as a pair. It reads the item
 * count and request frequency from the newsPushExit remote config and the server list from the
 * server config. It then waits out a minimum delay measured from the start and shows both lists.
 * If either fetch returns null, the task reports no data and nothing is shown.
 */
package app.core

import android.os.SystemClock

class NewsPushTask(
    channel: String,
    period: PushPeriod,
    scenes: Array<PushScene>,
) : PushTask(channel, period, scenes) {
    override suspend fun fetchData(task: PushWorkEntity): PushResult {
        val pushScenes = task.scene
        val remoteConfig1 = AppRemoteConfig.pushConfig()
        val config = remoteConfig1.newsPushExit
        val limit = config.count
        // requestFre is treated as minutes and converted to milliseconds, so 30 becomes 1,800,000
        // ms.
        val timeStampMills = config.requestFre * 60 * 1000L
        val urls = AppRemoteConfig.serverConfig().newsServer
        // linkList stays null when no news server is configured.
        val linkList = if (urls != null) DelayHelper2.parseParams(urls) else null
        // Taken before both fetches, so waitMinimumDelay measures the whole fetch time.
        val startTime = SystemClock.elapsedRealtime()
        val newsItems1 =
            Analytics.newsRepository().fetchNewsList(
                NewsType.BACKGROUND,
                timeStampMills,
                limit,
                remoteConfig1.newsPushExit.requestFre,
                linkList,
            )
        if (newsItems1 == null) {
            return PushResult.RESULT_NO_DATA
        }
        val newsItems2 =
            Analytics.newsRepository().fetchNewsList(
                NewsType.BACKGROUND,
                timeStampMills,
                limit,
                remoteConfig1.newsPushExit.requestFre,
                linkList,
            )
        if (newsItems2 == null) {
            return PushResult.RESULT_NO_DATA
        }
        waitMinimumDelay(startTime)

        PushNotifier.THREE_MODE.showNewsPushPair(
            newsItems1,
            newsItems2,
            "exit_news_push",
            pushScenes,
        )
        return PushResult.RESULT_OK
    }

    /**
     * pushFreq is treated as minutes and converted to seconds, so 60 gives 3600.
     */
    override fun getIntervalSeconds(): Long = AppRemoteConfig.pushConfig().newsPushExit.pushFreq * 60L
}

package app.core

/** Fire-and-forget calls to the news server that a screen makes without waiting for the answer. */
object Api {
    /**
     * Reports the news [newsId] of source [sourceId]: "news_not_interest" and "news_fake" go to
     * their own endpoints, any other type sends [reason] as feedback.
     */
    @JvmStatic
    fun report(newsId: Long, sourceId: Long, type: String, reason: String) {
        CoroutineLauncher.launch(CoroutineDispatchers, null, {
            val repository = Analytics.newsRepository()
            when (type) {
                "news_not_interest" -> repository.reportNotInterest(newsId, sourceId)
                "news_fake" -> repository.reportFake(newsId, sourceId)
                else -> repository.reportFeedback(newsId, sourceId, reason)
            }
        }, 3)
    }
}

package app.core

import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.Topic

/**
 * Copies the topics of a platform response into a [TopicsResult].
 */
object TopicsResponseMapper {
    @JvmStatic
    fun toResult(response: GetTopicsResponse): TopicsResult {
        val topics = ArrayList<Topic>()
        for (topic in response.topics) {
            topics.add(Topic(topic.taxonomyVersion, topic.modelVersion, topic.topicId))
        }
        return TopicsResult(topics)
    }
}

package app.core

import android.adservices.topics.Topic

/**
 * The topics the platform returned for one request.
 */
class TopicsResult(val topics: List<Topic>) {
    override fun equals(other: Any?): Boolean =
        this === other || (other is TopicsResult && topics == other.topics)

    override fun hashCode(): Int = topics.hashCode()

    override fun toString(): String = "Topics=$topics"
}

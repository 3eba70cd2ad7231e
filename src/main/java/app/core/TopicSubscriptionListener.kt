/*
 * Serves as the completion, failure and continuation callback of a topic subscription, with mode
 * choosing what each callback does. onComplete sends unsubscribe_topic for mode 0; for any other
 * mode it sends subscribe_topic and logs the outcome. onFailure always sends topic_error and logs
 * the exception. then sends an S request for mode 3 and a U request for any other mode.
 */
package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.core.CallbackRegistry.listenerHub

class TopicSubscriptionListener(
    private val topicName: String,
    private val mode: Int
) : OnCompleteListener<Void?>, OnFailureListener,
    SuccessContinuation<TopicSubscriber, Void> {
    override fun onComplete(task: Task<Void?>) {
        when (mode) {
            0 -> {
                val paramArr = arrayOf(
                    Pair("type", topicName),
                    Pair("result", task.isSuccessful.toString())
                )
                val analytics: Analytics = AnalyticsHolder.get()

                analytics.sendEvent("unsubscribe_topic", paramArr)
            }

            else -> {
                // A topic of "news" that succeeded logs "subscribeToTopic: news result
                // Subscribed".
                val result = if (task.isSuccessful) "Subscribed" else "Subscribe failed"
                val paramArr = arrayOf(
                    Pair("type", topicName),
                    Pair("result", task.isSuccessful.toString())
                )
                val analytics: Analytics = AnalyticsHolder.get()

                analytics.sendEvent("subscribe_topic", paramArr)

                val logger = listenerHub
                logger.log(
                    buildLogMessage(
                        logger,
                        "FcmUtils",
                        "subscribeToTopic: ",
                        topicName,
                        " result "
                    )
                        .append(result)
                        .toString()
                )
            }
        }
    }

    override fun onFailure(exception: Exception) {
        val action = exception.message
        // The message is placed in a template, so a null message gives the reason
        // "subscribe_null".
        val paramArr = arrayOf(Pair("reason", "subscribe_$action"))
        val analytics: Analytics = AnalyticsHolder.get()

        analytics.sendEvent("topic_error", paramArr)

        val envelope = listenerHub
        envelope.log(
            buildLogMessage(
                envelope,
                "FcmUtils",
                "subscribeToTopic: ",
                topicName,
                " failed: "
            )
                .append(exception)
                .append(' ')
                .toString()
        )
    }

    @Throws(Exception::class)
    override fun then(input: TopicSubscriber): Task<Void> {
        return when (mode) {
            3 -> {
                val fcm = FirebaseMessaging.getInstance()
                val request = TopicRequest("S", topicName)
                val result = input.updateTopic(request)
                // sync runs after the update is queued, and the task returned is the one from
                // updateTopic.
                input.sync()
                result
            }

            else -> {
                val fcm = FirebaseMessaging.getInstance()
                val request = TopicRequest("U", topicName)
                val result = input.updateTopic(request)
                input.sync()
                result
            }
        }
    }

}

/** Sets [tag] on [logger] for the next line and starts that line with [parts]. */
private fun buildLogMessage(logger: Logger, tag: String, vararg parts: String): StringBuilder {
    // The tag is set on the logger before the text is built, so the tag applies to the line that
    // the caller later logs.
    logger.tag(tag)
    val builder = StringBuilder()
    for (part in parts) builder.append(part)
    return builder
}

package app.core

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * Topic work of the push client, by kind: 2 subscribes this install to the topic of its
 * region-and-language setting, so region-wide pushes reach it.
 */
class FcmTopicsTask(private val kind: Int) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(kind: Int, completion: Continuation<*>?) : this(kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 2) return
        val topic = Analytics.prefs().languageCode
        if (topic.isEmpty()) return
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
            Logger.tree.tag("FcmUtils").log("subscribeToTopic: $topic")
        } catch (e: Exception) {
            Logger.tree.tag("FcmUtils").log("subscribeToTopic: $topic failed: ${e.message}")
        }
    }
}

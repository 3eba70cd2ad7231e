/*
 * Manages FCM topic subscriptions. Subscribing needs a stored token, notification permission and
 * network, then launches a task on the app scope; unsubscribing calls Firebase once per non-empty
 * topic and joins the calls with Tasks.whenAll. Every path logs through LogManager.tree under the
 * FcmUtils tag.
 */
package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

object FcmUtils {
    private val scope = AppUtils4.createDefaultFlag()

    var enabled = true

    fun subscribeToTopics(from: String) {
        // With no stored token there is nothing to subscribe, so this logs and returns before any
        // permission check.
        if (Analytics.preferences().fcmToken().isEmpty()) {
            val logger = LogManager.tree
            logger.tag("FcmUtils")
            logger.log("subscribeToTopics: fcm token is empty")
            return
        }

        val application = Analytics.application()
        // The permission only counts from API 33 (Tiramisu); on older versions only the network
        // state decides whether the call returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
            || !NetworkStateChecker.isEnabled(NetworkInfoHolder(application).manager)
        ) {
            val logger = LogManager.tree
            logger.tag("FcmUtils")
            logger.log("subscribeToTopics: error , no notify permission")
            return
        }

        val logger = LogManager.tree
        logger.tag("FcmUtils")
        logger.log("$from subscribeToTopics ")
        CoroutineLauncher.launch(Analytics.appScope, null, FcmTopicsTask(2, null), 3)
    }

    fun unsubscribeFromTopics(topics: List<String>) {
        if (topics.isEmpty()) {
            return
        }

        val logger = LogManager.tree
        logger.tag("FcmUtils")
        logger.log("unsubscribeFromTopic: ${topics.joinToString(",")}")

        // Blank topics are dropped; each task carries a per-topic completion listener and a
        // failure handler.
        val tasks = topics
            .filter { it.isNotEmpty() }
            .map { topic ->
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener(TopicSubscriptionListener(topic, 0))
                    .addOnFailureListener(TaskHandler(22))
            }

        // Topics such as [""] leave no tasks, so no combined callback is registered.
        if (tasks.isNotEmpty()) {
            Tasks.whenAll(tasks).addOnCompleteListener(DispatchCallback(10, topics, tasks))
        }
    }

    fun trackNormalPriorityPush(newsId: String?) {
        Analytics.tracker()
            .sendEvent("push_fcm_normal_priority", arrayOf(Pair("newsIds", newsId ?: "")))
    }
}

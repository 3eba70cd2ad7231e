/*
 * Handles one incoming FCM message. For a high-priority message while the app is in the
 * background, it scans running services for ResidentService and schedules the resident job when
 * none matches; for any other priority it tracks the push types listed in the message's "list"
 * field. In every case the message is then passed to FcmService.handlePush while holding
 * FcmService's shared mutex, so concurrent tasks handle pushes one at a time.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import com.renrafen.lib.config.GlobalConfig
import com.google.firebase.messaging.RemoteMessage
import com.elteren.news.radar.push.ResidentService
import com.elteren.news.radar.push.fcm.FcmService

class FcmMessageTask(
    private val message: RemoteMessage,
    private val service: FcmService
) {
    suspend fun run() {
        // A high-priority message arriving in the foreground skips both branches and goes straight
        // to handling.
        if (message.priority == RemoteMessage.PRIORITY_HIGH && ActivityTracker3.inBackground) {
            var serviceRunningInBackground = false
            try {
                val context = GlobalConfig.getInstance().globalContext
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val sb = StringBuilder()
                // getRunningServices returns at most 100 services here.
                for (runningService in activityManager.getRunningServices(100)) {
                    // Matches when the running class name is contained in ResidentService's full
                    // name, which includes an exact match.
                    if (ResidentService::class.java.name.contains(runningService.service.className)) {
                        sb.append("Active Service: ")
                            .append(runningService.service.className)
                            .append(", process=")
                            .append(runningService.process)
                            .append(",")
                        val logger = Logger.listenerHub
                        logger.tag("FcmService")
                        logger.log("Active Services: $sb")
                        serviceRunningInBackground = true
                        break
                    }
                    // Non-matching services build up in the log text, which is written only once a
                    // match is found.
                    sb.append("Active Service: ").append(runningService.service.className)
                        .append(", process=").append(runningService.process).append(",")
                }
            } catch (t: Throwable) {
                val logger = Logger.listenerHub
                logger.log(ErrorLogger.appendThrowable(t, BuilderAppender.taggedBuilder(logger, "FcmService", "Active Services exception: ")))
            }
            if (!serviceRunningInBackground) {
                val logger = Logger.listenerHub
                logger.tag("FcmService")
                logger.log("start resident from fcm")
                RequestExecutor.logEvent(Analytics.getEventContext(), "resident_start_from_fcm")
                AppUtils3.scheduleResidentJob(Analytics.getAppContext(), "FCM")
            }
        } else if (message.priority != RemoteMessage.PRIORITY_HIGH) {
            try {
                val data = message.data
                // The "list" field is parsed as a JSON list and joined with commas through
                // JoinTransform(23); a missing field passes null on, and any parse failure tracks
                // an empty string.
                val rawPushTypes = JsonConverter().fromJson(data["list"], ListTypeToken().type) as ArrayList<*>?
                FcmUtils.trackNormalPriorityPush(rawPushTypes?.joinToString(",", transform = JoinTransform(23)))
            } catch (ex: Exception) {
                FcmUtils.trackNormalPriorityPush("")
            }
        }

        val lock = FcmService.mutex
        lock.lock()
        try {
            FcmService.handlePush(service, message)
        } finally {
            lock.unlock(null)
        }
    }
}

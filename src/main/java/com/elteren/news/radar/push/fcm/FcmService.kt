/*
 * Receives Firebase Cloud Messaging callbacks and turns data messages into app actions.
 * onMessageReceived takes a short partial wake lock and launches handlePush on
 * Analytics.coroutineScope, releasing the lock when handling ends. handlePush reports "period"
 * messages to PushManager as a scene. It turns comment-like (msg_type "1") and reply (msg_type
 * "2") messages into a NetworkComment shown through PushNotificationBuilder, after permission,
 * network and sign-in checks. Notification ids come from a wrapping counter kept in Analytics
 * prefs, and onNewToken stores a changed token on the account manager.
 */
package com.elteren.news.radar.push.fcm

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import app.core.Analytics
import app.core.AppServices
import app.core.ChannelFactory
import app.core.EcpmUtil
import app.core.Llog
import app.core.NetworkInfoHolder
import app.core.NetworkStateChecker
import app.core.PushManager
import app.core.PushNotificationBuilder
import app.core.PushScene
import com.renrafen.lib.config.GlobalConfig
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elteren.news.radar.R
import info.garlalix.news.datasource.network.model.NetworkComment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class FcmService : FirebaseMessagingService() {

    companion object {

        @JvmField
        val serviceScope = EcpmUtil.createDefaultFlag()

        /** Held while one push is handled, so pushes are handled one at a time. */
        @JvmField
        val mutex = Mutex()

        /** Handles [message] for [service]: the same as [service].handlePush(message). */
        @JvmName("handlePushFor")
        suspend fun handlePush(service: FcmService, message: RemoteMessage) = service.handlePush(message)

        @SuppressLint("MissingPermission")
        suspend fun FcmService.handlePush(message: RemoteMessage) {
            val msgType = message.data["msg_type"]
            // "period" messages are saved and reported as the period_news_push scene, then return
            // before any comment checks.
            if ("period" == message.data["type"]) {
                Analytics.getRepository().saveNewsPushFcm(message.data)
                PushManager.notifyScene(
                    "period_news_push",
                    PushScene.FCM
                )
                return
            } else {
                // Only msg_type 1 (like) and 2 (reply) go on; any other value, or a missing key,
                // ends with nothing done.
                if (//推送类型是评论或回复
                    msgType == "1" || msgType == "2"
                ) {
                    // 安卓13及以上没有通知权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(
                            this@handlePush,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Below API 33 the check is skipped, since POST_NOTIFICATIONS is a runtime
                        // permission only from Android 13; without it the push is dropped before
                        // any parsing.
                        Llog.tag("FcmService").i("无通知权限")
                        return
                    }
                    val networkInfo = NetworkInfoHolder(this@handlePush).networkInfo
                    // Without a connected network the push is dropped as well.
                    if (!NetworkStateChecker.isConnected(networkInfo)) {
                        Llog.tag("FcmService").i("无通知权限")
                        return
                    }
                    var newsComment: NetworkComment? = null
                    val content = message.data["comment_content"]
                    val commentId = message.data["comment_id"]
                    val parentId = message.data["comment_parent_id"]
                    val userId = message.data["reply_user_id"]
                    // A missing or non-numeric create_time becomes 0 instead of failing, e.g.
                    // "abc" gives 0L.
                    val time = message.data["create_time"]?.toLongOrNull() ?: 0L

                    val commentUserName = message.data["user_name"]
                    val newsId = message.data["news_id"]
                    val newsBigImage = message.data["news_image"]
                    // All six of content, comment id, parent id, reply user id, msg_type and news
                    // id must be non-empty, or newsComment stays null and nothing is shown;
                    // user_name and news_image are optional, falling back to the guest string and
                    // "".
                    if (!content.isNullOrEmpty() && !commentId.isNullOrEmpty() && !parentId.isNullOrEmpty() && !userId.isNullOrEmpty() && !msgType.isNullOrEmpty() && !newsId.isNullOrEmpty()) {
                        newsComment = NetworkComment(
                            id = commentId,
                            newsId = newsId,
                            userId = userId,
                            parentId = parentId,
                            commentContent = content,
                            createTime = time,
                            bigImageSrc = newsBigImage ?: "",
                            displayName = if (commentUserName.isNullOrEmpty()) GlobalConfig.getInstance().globalContext.resources.getString(
                                R.string.guest
                            ) else commentUserName,
                        )
                    }
                    if (newsComment != null) {
                        // Shown only to the user it targets: reply_user_id must equal the current
                        // user's id as a string and the user token must be non-blank; a null
                        // current user never matches, since userId is non-empty here.
                        if (newsComment.userId != Analytics.userManager().currentUser()?.userId?.toString()
                            || AppServices.getInstance().userToken.isBlank()
                        ) {
                            Llog.i("未登录不能推评论/点赞")
                            return
                        }

                        val newsIdLong: Long
                        // news_id must parse as a Long; e.g. "12a" throws and the push is dropped
                        // silently.
                        try {
                            newsIdLong = newsComment.newsId.toLong()
                        } catch (e: Exception) {
                            return
                        }
                        val context = GlobalConfig.getInstance().globalContext
                        val channelId =
                            if (message.data["msg_type"] == "1") "comment_like" else "comment_reply"
                        // The + binds only to the else branch: likes get the plain liked string,
                        // replies get the replied string followed by the comment text.
                        val content =
                            if (message.data["msg_type"] == "1") context.resources.getString(
                                R.string.liked_your_comment
                            ) else context.resources.getString(
                                R.string.replied_you
                            ) + newsComment.commentContent

                        val prefs = Analytics.getPrefs()
                        // The counter defaults to 1200, and a stored 2200 wraps back to 1200
                        // before the increment, so from the default the ids run 1201 through 2200
                        // and then 1201 again; the new value is written back before the
                        // notification is built.
                        var nextId: Int = prefs.getValue(
                            1200,
                            "next_comment_push_id"
                        ) as Int
                        if (nextId == 2200) {
                            nextId = 1200
                        }
                        nextId += 1
                        prefs.putValue(nextId, "next_comment_push_id")
                        // The notification is built in a separately launched coroutine, so
                        // handlePush returns without waiting for it.
                        Analytics.coroutineScope.launch {
                            PushNotificationBuilder(
                                newsComment,
                                newsIdLong,
                                context,
                                nextId,
                                channelId,
                                content,
                                null
                            ).let { it as suspend CoroutineScope.() -> Unit }.invoke(this)
                        }

                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Llog.tag("FcmService").i("onCreate")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Llog.tag("FcmService").i("onDeletedMessages")
    }

    override fun onDestroy() {
        super.onDestroy()
        Llog.tag("FcmService").i("onDestroy")
    }

    @SuppressLint("WakelockTimeout")
    override fun onMessageReceived(message: RemoteMessage) {
        Llog.tag("FcmService").i("onMessageReceived")
        Llog.tag("FcmService").i("from: ${message.from}, messageType：${message.messageType}, priority:${message.priority}, 数据类型消息：${message.data}")

        // Messages with an empty data map are only logged.
        if (message.data.isNotEmpty()) {
            val powerManager = GlobalConfig.getInstance().globalContext.getSystemService(PowerManager::class.java)
            val wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "news:messageReceived"
            )
            // The 500 ms timeout caps the hold. The launched coroutine releases the lock once
            // handlePush finishes.
            wakeLock.run {
                try {
                    acquire(500L)
                    // onMessageReceived returns right after launching; the finally block releases
                    // the lock whether handlePush returns or throws.
                    Analytics.coroutineScope.launch {
                        try {
                            handlePush(message)
                        } finally {
                            // The 500 ms timeout may already have released the lock, and release()
                            // on a reference-counted wake lock that is no longer held throws,
                            // hence the check.
                            if (wakeLock.isHeld) {
                                wakeLock.release()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Reached if acquiring or launching throws; the lock is released here because
                    // the coroutine's finally may never run.
                    Llog.tag("FcmService").i("Active Services exception: ${e.message}")
                    if (isHeld) {
                        release()
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {

        Llog.tag("FcmService").i("Refreshed token")

        val account = Analytics.getAccountManager()
        // A token equal to the stored one changes nothing; a new one is stored, marked changed,
        // tracked as fcm_new_token, and notification channels are created again.
        if (account.fcmToken != token) {
            account.fcmToken = token
            account.fcmTokenChanged = true
            Analytics.getTracker().trackEvent("fcm_new_token")
            ChannelFactory.createChannels()
        }
    }
}

/*
 * Builds and shows news push notifications, and also carries helpers for app-event logging through
 * the Facebook SDK, crash-report settings parsing, bitmap loading, QR code matrix encoding, and
 * small factories for loaders, maps and dispatchers. A push starts in showNewsPush or
 * showNewsPushPair, which load bitmaps through loadBigImage and loadSmallImage. They then build
 * either a RemoteViews notification with buildPushNotification or a conversation-style one with
 * buildConversationNotification, and pass the result to showPushNotification, which posts it at
 * once or queues it in PushQueue. Conversation pushes need a published shortcut first; when
 * publishing fails the callers fall back to the plain layout. Process-wide state sits in the
 * companion (the kind singletons and pushBundles) and in PushManager's shortcut counter, paired-id
 * map and shown-news marks, which the push path updates.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.work.OneTimeWorkRequest.Builder as WorkRequestBuilder

import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.R
import com.google.zxing.common.CharacterSetECI
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import com.elteren.news.radar.push.config.TimeScopeEntity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.work.NewsMoreWork

import info.garlalix.news.R as NewsR
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executor

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import org.json.JSONException
import org.json.JSONObject

/**
 * One class implements many unrelated interfaces, and kind changes behaviour only in
 * buildSettings: kind 9 returns the fixed defaults and every other kind parses the JSON. The
 * remaining overrides and helpers behave the same for each instance, so the ZERO to FOUR
 * singletons differ only in that one branch.
 */
class PushNotifier(@JvmField val kind: Int) : FileEncoder, InstanceProvider, InstanceConstructor, SettingsTransform,
    ComponentCreator, LoaderFactory, MatrixWriter, kotlin.coroutines.f {

    /**
     * Everything here is process-wide: the kind singletons, the shared bundle list, and the static
     * push builders that the instance methods below call.
     */
    companion object {
        @JvmField
        var instance: PushNotifier? = null

        /**
         * The static logging helpers borrow ZERO for getPackageFingerprint and logClockSkew,
         * because those are instance methods and the companion has no instance of its own.
         */
        @JvmField
        val ZERO = PushNotifier(0)

        /**
         * Upper bounds in milliseconds of the 19 buckets used by logDeactivateApp; the lookup
         * stops at the first bound that is not below the gap, so the values must stay ascending.
         */
        @JvmField
        val SESSION_QUANTA_MS = longArrayOf(300000L, 900000L, 1800000L, 3600000L, 21600000L, 43200000L, 86400000L, 172800000L, 259200000L, 604800000L, 1209600000L, 1814400000L, 2419200000L, 5184000000L, 7776000000L, 10368000000L, 12960000000L, 15552000000L, 31536000000L)

        @JvmField
        val ONE = PushNotifier(1)

        @JvmField
        val TWO = PushNotifier(2)

        @JvmField
        val THREE = PushNotifier(3)

        // The instance that shows news pushes.
        @JvmField
        val THREE_MODE = THREE

        @JvmField
        val FOUR = PushNotifier(4)

        /** The analytics tracker that push events are sent to. */
        @JvmStatic
        val analytics: AnalyticsTracker2
            get() = Analytics.tracker()

        /** The parameters of the push events shown so far in this process, oldest first. */
        @JvmField
        val pushBundles = ArrayList<Bundle>()

        /** Records [bundle] as the parameters of a shown push (kept in [pushBundles]). */
        @JvmStatic
        fun addPushBundle(bundle: Bundle) {
            // The lock is the list object itself, so code that iterates pushBundles must hold the
            // same monitor, or a concurrent add can raise ConcurrentModificationException.
            synchronized(pushBundles) {
                pushBundles.add(bundle)
            }
        }

        /**
         * Builds a notification whose channel depends on the time of day: inside the configured
         * sound scope the channel comes from PushManager.channelIdFor, outside it the fixed "mute"
         * channel is used, and the caller's lambda then fills in the builder before build() runs.
         */
        @JvmStatic
        fun buildNotification(context: Context, type: String, isSummary: Boolean, builder: NotificationLambda): Notification {
            val scope: TimeScopeEntity = AppConfig.getInstance().pushSettings.soundScope
            // Start and end times of the sound scope are packed as a two-element array, in that
            // order, because TimeScopeUtil.isSoundAllowed takes a pair.
            val pair = intArrayOf(scope.startTime, scope.endTime)
            val soundType = if (TimeScopeUtil.isSoundAllowed(pair)) {
                PushManager.channelIdFor(type, isSummary)
            } else {
                "mute"
            }
            val build = NotificationBuilder(context, soundType)
            builder.invoke(build)
            return build.build()
        }

        /**
         * Returns a fresh RemoteViews for the small push layout; buildPushNotification calls it
         * twice so the heads-up view and the collapsed view are separate objects that
         * NotificationViewUtil.adjustViews can change independently.
         */
        @JvmStatic
        fun buildPushNotificationRemoteViews(context: Context, news: News, huge2Bitmap: Bitmap?, type: String, tag: String, bigContent: CharSequence?, useTagStyle: Boolean): RemoteViews {
            val layoutId: Int
            // The alternative small layout is considered only for the two unlock types on API 31
            // and above; every other case keeps _notification_news_push_small.
            if ((type == "unlock_news_push" || type == "unlock_add_push") && Build.VERSION.SDK_INT >= 31) {
                var pushSmallNewViewEnable = false
                val remoteValue = RemoteConfigUtil.getValue("getInstance(...)", "unlock_push_letter_more")
                // The remote flag is read only when its source is not 0; a missing value or one
                // that fails asBoolean leaves pushSmallNewViewEnable false, which selects the
                // default layout.
                if (remoteValue.source != 0) {
                    try {
                        pushSmallNewViewEnable = remoteValue.asBoolean()
                    } catch (e: Exception) {
                        RemoteConfigUtil.logError(e)
                    }
                }
                val log = AppLog.tree
                log.tag("RemoteConfig")
                log.debug("unlock_push_letter_more=$pushSmallNewViewEnable")
                layoutId = if (pushSmallNewViewEnable) R.layout._notification_news_push_small_new else R.layout._notification_news_push_small
            } else {
                layoutId = R.layout._notification_news_push_small
            }
            val pushSmallViews = RemoteViews(context.packageName, layoutId)
            pushSmallViews.setTextViewText(R.id.pushTitleTv, bigContent)
            // Visibility 8 is applied when no bitmap was loaded, 0 plus the bitmap otherwise, so
            // the image slot never keeps a bitmap from an earlier build.
            if (huge2Bitmap == null) {
                pushSmallViews.setViewVisibility(R.id.pushImageIv, 8)
            } else {
                pushSmallViews.setViewVisibility(R.id.pushImageIv, 0)
                pushSmallViews.setImageViewBitmap(R.id.pushImageIv, huge2Bitmap)
            }
            pushSmallViews.setViewVisibility(R.id.ivVideoFlag, if (news.isVideo) 0 else 8)
            // useTagStyle is true only for "unlock_add_push", where the title is a random hashtag,
            // so the read-detail label shows only in that case.
            if (useTagStyle) {
                pushSmallViews.setViewVisibility(R.id.readDetailTv, 0)
            } else {
                pushSmallViews.setViewVisibility(R.id.readDetailTv, 8)
            }
            // In debug builds the pushType view shows the tag from buildPushTag, for example
            // "unlock:fcm"; release builds set it to 8.
            if (AppUtils2.isDebug()) {
                pushSmallViews.setViewVisibility(R.id.pushType, 0)
                pushSmallViews.setTextViewText(R.id.pushType, tag)
            } else {
                pushSmallViews.setViewVisibility(R.id.pushType, 8)
            }
            return pushSmallViews
        }

        /**
         * Ignores its argument and returns settings that match the fallbacks buildSettings uses
         * for a sparse JSON: 8 custom exception events, reports on, ANRs and build ids off, 10.0
         * uploads per minute, backoff base 1.2 with 60-second steps, and an expiry one hour
         * (3600000 ms) from now, the same as the default cache_duration of 3600 seconds.
         */
        @JvmStatic
        fun defaultConfig(timeProvider: PushNotifier): CrashSettings {
            val sessionSettings = SessionSettings(8)
            val featureFlags = FeatureFlags(true, false, false)
            val expiresAt = System.currentTimeMillis() + 3600000
            return CrashSettings(expiresAt, sessionSettings, featureFlags, 10.0, 1.2, 60)
        }

        /**
         * Builds a RemoteViews push for one news item: the title text depends on type, the big
         * layout gets the two buttons and mediaBitmap, the small layouts get huge2Bitmap, and four
         * PendingIntents (not interested, read now, tap, dismiss) are wired in. ifMax feeds both
         * the request codes and the intent extras, which keeps the two notifications of a pair
         * apart.
         */
        @JvmStatic
        fun buildPushNotification(
            notificationId: Int,
            type: String,
            isSummaryPush: Boolean,
            channel: PushSource,
            news: News,
            mediaBitmap: Bitmap?,
            huge2Bitmap: Bitmap?,
            ifMax: Boolean?
        ): Notification {
            val tag = buildPushTag(type, channel)
            val globalContext = GlobalConfig.getInstance().getGlobalContext()

            val bigContent: CharSequence?
            val useTagStyle: Boolean
            // Text by type: "unlock_add_push" gets one of five hashtags picked at random,
            // "exit_add_push" gets a random label prefix coloured in front of the title, and every
            // other type uses the plain title.
            when (type) {
                "unlock_add_push" -> {
                    bigContent = arrayOf(
                        "#" + AppUtils2.getStringById(NewsR.string.tag_breaking_news) + "#",
                        "#" + AppUtils2.getStringById(NewsR.string.tag_latest_news) + "#",
                        "#" + AppUtils2.getStringById(NewsR.string.tag_hot_news) + "#",
                        "#" + AppUtils2.getStringById(NewsR.string.tag_today_news) + "#",
                        "#" + AppUtils2.getStringById(NewsR.string.tag_local_news) + "#"
                    ).random()
                    useTagStyle = true
                }
                "exit_add_push" -> {
                    val title = news.title
                    val highlightColor = ContextCompat.getColor(globalContext, UtilsR.color.blue_2D52D4)
                    val prefix = arrayOf(
                        AppUtils2.getStringById(NewsR.string.tag_attention) + " ",
                        AppUtils2.getStringById(NewsR.string.tag_breaking) + " ",
                        AppUtils2.getStringById(NewsR.string.tag_see_here) + " ",
                        AppUtils2.getStringById(NewsR.string.tag_latest) + " "
                    ).random()
                    val spannable = SpannableStringBuilder(prefix + title)
                    // The colour span covers only the prefix, indices 0 to prefix.length, so the
                    // title after it keeps the default colour; the prefix includes its trailing
                    // space.
                    spannable.setSpan(ForegroundColorSpan(highlightColor), 0, prefix.length, 33)
                    bigContent = spannable
                    useTagStyle = false
                }
                else -> {
                    bigContent = news.title
                    useTagStyle = false
                }
            }
            val pushLargeViews = RemoteViews(globalContext.packageName, R.layout._notification_news_push_big)
            // Request codes add Boolean.hashCode of ifMax (1231 for true, 1237 for false, 0 for
            // null) so the two halves of a pair differ; for example news hash 500 with ifMax true
            // gives 1731 and with false gives 1737, which stops the second PendingIntent from
            // replacing the first.
            val noInterestedRequestCode = news.hashCode() + (ifMax?.hashCode() ?: 0)
            val noInterestedIntent = PushIntentFactory.notInterestedIntent(globalContext, news, notificationId, type, ifMax, channel.name)
            val sdkInt = Build.VERSION.SDK_INT
            val immutableFlag = 67108864
            // The flag stored in immutableFlag is added only on API 31 and above; 134217728 is
            // always OR-ed in.
            pushLargeViews.setOnClickPendingIntent(R.id.pushNoInterestedTv, PendingIntent.getActivity(globalContext, noInterestedRequestCode, noInterestedIntent, (if (sdkInt >= 31) 67108864 else 0) or 134217728))
            // news.id is truncated to Int here, so ids above Int.MAX_VALUE wrap, and the read-now
            // code then only differs from others through that wrapped value plus the ifMax offset.
            val readNowRequestCode = news.id.toInt() + (ifMax?.hashCode() ?: 0)
            val openSource = NewsOpenSource.NEWS_PUSH_PERIODIC
            pushLargeViews.setOnClickPendingIntent(R.id.pushReadNowTv, PendingIntent.getActivity(globalContext, readNowRequestCode, PushIntentFactory.openNewsIntent(globalContext, openSource, news, notificationId, type, "button", ifMax, channel.name), (if (sdkInt >= 31) 67108864 else 0) or 134217728))
            pushLargeViews.setTextViewText(R.id.pushTitleTv, bigContent)
            pushLargeViews.setTextViewText(R.id.pushNoInterestedTv, AppUtils2.getStringById(R.string.not_interested))
            pushLargeViews.setTextViewText(R.id.pushReadNowTv, AppUtils2.getStringById(R.string.read_now))
            if (mediaBitmap == null) {
                pushLargeViews.setViewVisibility(R.id.pushImageIv, 8)
            } else {
                pushLargeViews.setViewVisibility(R.id.bgImage, 8)
                pushLargeViews.setViewVisibility(R.id.pushImageIv, 0)
                pushLargeViews.setImageViewBitmap(R.id.pushImageIv, mediaBitmap)
            }
            pushLargeViews.setViewVisibility(R.id.ivVideoFlag, if (news.isVideo) 0 else 8)
            if (AppUtils2.isDebug()) {
                pushLargeViews.setViewVisibility(R.id.pushType, 0)
                pushLargeViews.setTextViewText(R.id.pushType, tag)
            } else {
                pushLargeViews.setViewVisibility(R.id.pushType, 8)
            }
            // Both small views are built even when they are replaced below, because only API 31+
            // and custom ROMs keep them.
            var pushExpandedViews: RemoteViews = buildPushNotificationRemoteViews(globalContext, news, huge2Bitmap, type, tag, bigContent, useTagStyle)
            var pushCollapseViews: RemoteViews = buildPushNotificationRemoteViews(globalContext, news, huge2Bitmap, type, tag, bigContent, useTagStyle)
            // Below API 31 on a stock ROM, the large layout is used for the collapsed and heads-up
            // slots as well, so all three slots show the two-button view.
            if (sdkInt < 31 && !RomCompat.isCustomRom()) {
                pushExpandedViews = pushLargeViews
            }
            if (sdkInt < 31 && !RomCompat.isCustomRom()) {
                pushCollapseViews = pushLargeViews
            }
            // true marks the expanded view and false the collapsed one; both calls run after the
            // replacement above, so on older stock ROMs the same pushLargeViews object receives
            // both adjustments.
            NotificationViewUtil.adjustViews(pushExpandedViews, true)
            NotificationViewUtil.adjustViews(pushCollapseViews, false)
            // The body tap uses "area" as its click source while the button uses "button", so the
            // two opens can be told apart, and its request code is notificationId plus the ifMax
            // offset, for example 100 + 1231 = 1331.
            val pendingIntent = PendingIntent.getActivity(globalContext, notificationId + (ifMax?.hashCode() ?: 0), PushIntentFactory.openNewsIntent(globalContext, openSource, news, notificationId, type, "area", ifMax, channel.name), (if (sdkInt < 31) 0 else immutableFlag) or 134217728)
            val deleteRequestCode = (ifMax?.hashCode() ?: 0) + notificationId
            // The dismiss intent carries the push id, type and, only when ifMax is non-null, "y"
            // or "n"; it uses the same request code as the body tap, which is allowed because it
            // goes through a separate PushUtil factory.
            val deleteIntent = PushUtil.deletePendingIntent(globalContext, deleteRequestCode, Intent("action_push_delete").let { intent: Intent ->
                intent.putExtra("push_id", notificationId)
                intent.putExtra("push_type", type)
                ifMax?.let {
                    intent.putExtra("if_max", if (it) "y" else "n")
                }
                intent
            })
            // Unlike buildNotification, this path takes the channel straight from the type and
            // summary flag, without checking the sound time scope.
            val soundType = PushManager.channelIdFor(type, isSummaryPush)
            val builder = NotificationBuilder(globalContext, soundType)
            if (sdkInt >= 31) {
                builder.setStyle(PresetStyle(4))
            }
            val notification = builder.notification
            notification.icon = PushIcons.smallIcon()
            builder.color = ContextCompat.getColor(globalContext, UtilsR.color.blue_2D52D4)
            // The millisecond timestamp gives each push its own group key, so the system does not
            // bundle consecutive pushes together unless two are built in the same millisecond.
            builder.groupKey = "push_${System.currentTimeMillis()}"
            builder.setOnlyAlertOnce(true)
            // Collapsed, big and heads-up slots receive the three views chosen above; contentTitle
            // is still set so surfaces that ignore custom views have text to show.
            builder.contentView = pushCollapseViews
            builder.bigContentView = pushLargeViews
            builder.headsUpContentView = pushExpandedViews
            builder.setContentTitle(news.title)
            builder.contentIntent = pendingIntent
            notification.deleteIntent = deleteIntent
            builder.priority = 2
            builder.visibility = 1
            return builder.build()
        }

        /**
         * Sends the activate-app event with launch source "Unclassified", the package fingerprint
         * and the signing certificate hash. Any throwable is handed to CrashShield, and once
         * CrashShield reports this class as crashing the method returns at once.
         */
        @JvmStatic
        fun logActivateApp(context: Context, activityName: String, appId: String?) {
            if (CrashShield.isObjectCrashing(PushNotifier::class.java)) {
                return
            }
            try {
                val bundle = Bundle()
                bundle.putString("fb_mobile_launch_source", "Unclassified")
                // The fingerprint can be null when the checksum could not be computed; the bundle
                // then holds a null string for that key.
                bundle.putString("fb_mobile_pckg_fp", ZERO.getPackageFingerprint(context))
                bundle.putString("fb_mobile_app_cert_hash", AppSignature.certificateHash(context))
                val logger = com.facebook.appevents.k(activityName, appId)
                // The event is logged only when com.facebook.J.c() returns true; the following
                // block runs regardless of that result.
                if (com.facebook.J.c()) {
                    logger.d(bundle, "fb_mobile_activate_app")
                }
                if (com.facebook.appevents.l.d() != 2 && !CrashShield.isObjectCrashing(logger)) {
                    try {
                        com.facebook.appevents.g.d(com.facebook.appevents.o.EXPLICIT)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(logger, e)
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(PushNotifier::class.java, e)
            }
        }

        /**
         * Sends the deactivate-app event for a finished session: the gap since the previous
         * session is bucketed into SESSION_QUANTA_MS and the session length goes out as the summed
         * value in seconds. A null sessionInfo sends nothing.
         */
        @JvmStatic
        fun logDeactivateApp(activityName: String, sessionInfo: SessionRecord?, appId: String?) {
            if (CrashShield.isObjectCrashing(PushNotifier::class.java)) {
                return
            }
            try {
                if (sessionInfo == null) {
                    return
                }
                // A missing gap counts as 0; a negative gap means the clock moved backwards, so it
                // is logged through logClockSkew and clamped to 0 rather than being sent.
                var timeBetweenSessions = sessionInfo.timeBetweenSessions as Long? ?: 0L
                if (timeBetweenSessions < 0L) {
                    ZERO.logClockSkew()
                    timeBetweenSessions = 0L
                }
                // The length is computed only when both start and last-event times exist;
                // otherwise it stays 0 and the event still goes out with a 0 value.
                val sessionStart = sessionInfo.sessionStart as Long?
                val lastEvent = if (sessionStart != null) sessionInfo.lastEventTime as Long? else null
                var sessionLength = if (sessionStart != null && lastEvent != null) lastEvent - sessionStart else 0L
                if (sessionLength < 0L) {
                    ZERO.logClockSkew()
                    sessionLength = 0L
                }
                val bundle = Bundle()
                bundle.putInt("fb_mobile_app_interruptions", sessionInfo.interruptionCount)
                var quantaIndex = 0
                if (!CrashShield.isObjectCrashing(PushNotifier::class.java)) {
                    try {
                        var index = 0
                        // Finds the first bucket whose bound is not below the gap; a gap of
                        // 1000000 ms passes 300000 and 900000 and stops at 1800000, giving index
                        // 2, while a gap beyond the last bound gives 19.
                        while (index < 19 && SESSION_QUANTA_MS[index] < timeBetweenSessions) {
                            index++
                        }
                        quantaIndex = index
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(PushNotifier::class.java, e)
                    }
                }
                // Locale.ROOT keeps the digits ASCII on every device locale, for example
                // "session_quanta_2".
                val quanta = String.format(Locale.ROOT, "session_quanta_%d", quantaIndex)
                bundle.putString("fb_mobile_time_between_sessions", quanta)
                bundle.putString("fb_mobile_launch_source", sessionInfo.launchSource?.toString() ?: "Unclassified")
                // _logTime is the last event time in whole seconds, 0 when it is missing.
                val logTime = sessionInfo.lastEventTime as Long?
                bundle.putLong("_logTime", (logTime ?: 0L) / 1000)
                val logger = com.facebook.appevents.k(activityName, appId)
                // Milliseconds become fractional seconds, for example 90500 ms gives 90.5.
                val valueToSum = sessionLength.toDouble() / 1000L
                if (com.facebook.J.c()) {
                    logger.e("fb_mobile_deactivate_app", valueToSum, bundle)
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(PushNotifier::class.java, e)
            }
        }

        /**
         * Posts or queues a built push only when NetworkStateChecker.isEnabled returns true for
         * the notification manager; otherwise the push is dropped without a trace. date is the
         * shortcut id that a conversation push published, or null.
         */
        @JvmStatic
        fun showPushNotification(
            context: Context,
            notificationId: Int,
            notification: Notification,
            silentNotification: Notification?,
            description: String,
            news: News,
            channel: PushSource,
            dataSource: Int,
            cacheNews: News?,
            date: String?
        ) {
            if (NetworkStateChecker.isEnabled(NotificationManagerWrapper(context).manager)) {
                val shownTask = PushShownTask(description, news, notificationId, cacheNews, dataSource, channel, date)
                // A periodic push with a shortcut id is posted immediately, its shown task runs,
                // and the shortcut named by date is removed right after posting; any exception in
                // these steps is swallowed, so a failed post does not stop the caller.
                if ("period_news_push" == description && date != null) {
                    try {
                        NotificationManagerWrapper(context).notify(notification, notificationId)
                        shownTask.run()
                        val log = AppLog.tree
                        log.tag("NewsPushUtil")
                        log.info("remove shortcut $date")
                        DelayHelper.removeShortcuts(GlobalConfig.getInstance().getGlobalContext(), listOf(date))
                    } catch (th: Exception) {
                    }
                } else {
                    // Every other push is queued; silentNotification must be non-null here or the
                    // !! throws, and for "unlock_repush_period" the silent notification fills both
                    // slots, so a repush never plays its sound.
                    val queuedPush: PushWorkData
                    if (description == "unlock_repush_period") {
                        queuedPush = PushWorkData(notificationId, description, silentNotification!!, silentNotification, shownTask, dataSource, date)
                    } else {
                        queuedPush = PushWorkData(notificationId, description, notification, silentNotification!!, shownTask, dataSource, date)
                    }
                    PushQueue.enqueue(queuedPush)
                }
                return
            }
        }

        // bit 256 of the mask drops the shortcut id
        @JvmStatic
        fun showPushNotificationWithDefaults(
            notifier: PushNotifier,
            context: Context,
            notificationId: Int,
            notification: Notification,
            silentNotification: Notification,
            description: String,
            news: News,
            channel: PushSource,
            resource: String?,
            if_max: Int
        ) {
            var resourcex = resource
            if (if_max and 256 != 0) {
                resourcex = null
            }
            // notificationId is passed as the dataSource argument and news as cacheNews, so the
            // pushes sent through here record their own id and item in the shown task.
            showPushNotification(context, notificationId, notification, silentNotification, description, news, channel, notificationId, news, resourcex)
        }

        /**
         * Chooses conversation style only for remote-config group "B" on API 29 and above. Within
         * that group, a periodic push qualifies only while PushUtil.isInteractive is false, unlock
         * and exit news pushes always qualify, and the add and repush types never do.
         */
        @JvmStatic
        fun shouldUseConversationStyle(context: Context, type: String): Boolean {
            val remoteValue = RemoteConfigUtil.getValue("getInstance(...)", "test_conversation_push")
            // "Default" stays in place when the value has no source or asString throws, and that
            // group always returns false.
            var group = "Default"
            if (remoteValue.source != 0) {
                try {
                    group = remoteValue.asString()
                } catch (e: Exception) {
                    RemoteConfigUtil.logError(e)
                }
            }
            val log = AppLog.tree
            log.tag("RemoteConfig")
            log.debug("test_conversation_push=$group")
            if (group != "B" || Build.VERSION.SDK_INT <= 28) {
                return false
            }
            return if ("period_news_push" == type) {
                !PushUtil.isInteractive(context)
            } else {
                type == "unlock_news_push" || type == "exit_news_push"
            }
        }

        /**
         * Enqueues one NewsMoreWork for a news item with its ids, feedback and type as input data;
         * the unique work name is type plus id, for example "exit_news_push" and 42 give
         * "exit_news_push42", so a second request for the same item and type goes to the same
         * unique work name.
         */
        @JvmStatic
        fun scheduleNewsMoreWork(newsId: Long, sourceId: Long, type: String, feedback: String) {
            val builder = WorkRequestBuilder(NewsMoreWork::class.java).addTag(type)
            val map = HashMap<String, Any>()
            map["news_id"] = newsId
            map["source_id"] = sourceId
            map["feedback"] = feedback
            map["type"] = type
            val data = WorkData(map)
            WorkData.validate(data)
            val request = builder.setInputData(data).build()
            WorkScheduler.getInstance(GlobalConfig.getInstance().getGlobalContext()).beginUniqueWork(type + newsId, request).enqueue()
        }

        /**
         * Makes the short debug label shown on pushes: a type label plus ":fcm" for source ordinal
         * 9 or ":test" for ordinal 10, for example "unlock_add_push" from ordinal 9 gives
         * "unlock_add:fcm". An unknown type with another ordinal gives an empty string.
         */
        @JvmStatic
        fun buildPushTag(type: String, channel: PushSource): String {
            val channelTag = when (channel.ordinal) {
                9 -> "fcm"
                10 -> "test"
                else -> ""
            }.let { if (it.isNotEmpty()) ":$it" else "" }

            val typeTag = when (type) {
                "period_news_push" -> "period"
                "unlock_repush_period" -> "period_repush"
                "exit_add_push" -> "exit_add"
                "exit_news_push" -> "exit"
                "unlock_news_push" -> "unlock"
                "unlock_add_push" -> "unlock_add"
                else -> ""
            }

            return "$typeTag$channelTag"
        }
    }

    /**
     * Turns a crash-settings JSON into CrashSettings with fallbacks for each optional key;
     * "features" is read with getJSONObject, so a JSON without it throws JSONException to the
     * caller. Kind 9 skips parsing and returns defaultConfig.
     */
    @Throws(JSONException::class)
    override fun buildSettings(timeProvider: PushNotifier, json: JSONObject): CrashSettings {
        when (kind) {
            9 -> return defaultConfig(timeProvider)
            else -> {
                json.optInt("settings_version", 0)
                val cacheDuration = json.optInt("cache_duration", 3600)
                val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
                val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
                val backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60)
                val sessionSettings: SessionSettings
                // Without a "session" object the empty JSONObject supplies the fallback of 8
                // custom exception events, the same as a session object without that key.
                if (json.has("session")) {
                    val maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
                    sessionSettings = SessionSettings(maxEvents)
                } else {
                    val maxEvents = JSONObject().optInt("max_custom_exception_events", 8)
                    sessionSettings = SessionSettings(maxEvents)
                }
                val features = json.getJSONObject("features")
                val collectReports = features.optBoolean("collect_reports", true)
                val collectAnrs = features.optBoolean("collect_anrs", false)
                val collectBuildIds = features.optBoolean("collect_build_ids", false)
                val featureFlags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
                // An explicit "expires_at" is used as given; otherwise expiry is cache_duration
                // seconds from now, for example a cache_duration of 600 gives now + 600000 ms.
                val expiresAt = if (json.has("expires_at")) json.optLong("expires_at")
                else cacheDuration * 1000L + System.currentTimeMillis()
                return CrashSettings(expiresAt, sessionSettings, featureFlags, uploadRate, backoffBase, backoffStep)
            }
        }
    }

    /**
     * Wraps the registry's ImageUrl-to-InputStream loader, so URL loading is delegated to whatever
     * loader the registry builds for that pair.
     */
    override fun build(registry: LoaderRegistry): DataLoader {
        return UrlStreamLoader(registry.build(ImageUrl::class.java, InputStream::class.java))
    }

    /**
     * Each call returns a new, empty sorted concurrent map; nothing is shared between calls.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    /**
     * Returns a package checksum for app events, cached in the SDK's app-event preferences per
     * version name, so a new version computes a fresh value. Any exception gives null, and a
     * throwable outside that goes to CrashShield.
     */
    fun getPackageFingerprint(context: Context): String? {
        if (CrashShield.isObjectCrashing(this)) {
            return null
        }
        try {
            try {
                val packageManager = context.packageManager
                val key = "PCKGCHKSUM;" + packageManager.getPackageInfo(context.packageName, 0).versionName
                val preferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                val cached = preferences.getString(key, null)
                // A cached value is trusted only at 32 characters; anything else, including a
                // missing entry, triggers a recompute.
                if (cached != null && cached.length == 32) {
                    return cached
                }
                // The package manager is asked first; when it yields nothing the APK file at
                // sourceDir is checksummed instead.
                var checksum = ChecksumUtil.fromPackageManager(context)
                if (checksum == null) {
                    checksum = ChecksumUtil.ofFile(packageManager.getApplicationInfo(context.packageName, 0).sourceDir)
                }
                // The result is stored even when null, and putString with null removes the key, so
                // the next call recomputes.
                preferences.edit().putString(key, checksum).apply()
                return checksum
            } catch (e: Exception) {
            }
            return null
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
            return null
        }
    }

    /**
     * Loads the big image at the size of the layout for the running API level: 272×144 dp with 12
     * dp corners on 33+, 312×144 dp with 12 dp corners on 31–32, and 360×144 dp square-cornered
     * below.
     */
    suspend fun loadBigImage(context: Context, fileUri: String?): Bitmap? {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 33) {
            return loadBitmap(context, fileUri, DisplayUtil.dpToPx(272).toInt(), DisplayUtil.dpToPx(144).toInt(), DisplayUtil.dpToPx(12), false)
        }
        if (sdkInt >= 31) {
            return loadBitmap(context, fileUri, DisplayUtil.dpToPx(312).toInt(), DisplayUtil.dpToPx(144).toInt(), DisplayUtil.dpToPx(12), false)
        }
        return loadBitmap(context, fileUri, DisplayUtil.dpToPx(360).toInt(), DisplayUtil.dpToPx(144).toInt(), 0.0f, false)
    }

    /**
     * Loads fileUri through the image loader and returns a bitmap sized to the drawable's
     * intrinsic size, or null for a null or empty URI, a failed load, or a BitmapDrawable without
     * a bitmap. maxWidth and maxHeight cap the request size, and isHuge multiplies both by 4.
     */
    suspend fun loadBitmap(
        context: Context,
        fileUri: String?,
        maxWidth: Int,
        maxHeight: Int,
        cornerRadius: Float,
        isHuge: Boolean
    ): Bitmap? {
        var maxHeight: Int = maxHeight
        var maxWidth: Int = maxWidth
        if (fileUri == null || fileUri.isEmpty()) {
            return null
        }

        if (isHuge) {
            maxWidth *= 4
        }
        if (isHuge) {
            maxHeight *= 4
        }
        val userAgent = AppUtils.getUserAgent()
        // A zero width or height asks for the original size instead of a capped one, so callers
        // pass 0 to load full-size images.
        val size = if (maxWidth != 0 && maxHeight != 0) ImageSize(PixelDimension(maxWidth), PixelDimension(maxHeight)) else ImageSize.ORIGINAL
        val roundedRequestBuilder = ImageRequestBuilder(context).apply {
            data = fileUri
            addHeader("User-Agent", userAgent)
            // Rounded corners apply only for a positive radius; loadBigImage below API 31 passes 0
            // and gets square corners.
            if (cornerRadius > 0f) {
                transformations = ListUtil.toImmutableList(
                    arrayOf<ImageTransformation>(
                        RoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                    ).toList()
                )
            }
            sizeResolver = FixedSizeResolver(size)
            // The resolved lifecycle, size resolver and scale are reset so the request uses the
            // fixed size resolver set above.
            resolvedLifecycle = null
            resolvedSizeResolver = null
            resolvedScale = 0
            allowRgb565 = true
        }
        val request = roundedRequestBuilder.build()
        val imageLoader = ImageLoaders.loaderFor(context)
        // The load runs through ScopeRunner and the result is cast to LoadResult, so any other
        // result type throws ClassCastException here.
        val result = ScopeRunner.runInScope { imageLoader.execute(request) }
        val drawable = (result as LoadResult).drawable()

        var bitmap: Bitmap? = null
        if (drawable != null) {
            val intrinsicWidth = drawable.getIntrinsicWidth()
            val intrinsicHeight = drawable.getIntrinsicHeight()
            // A BitmapDrawable whose bitmap is null skips both branches and leaves the result
            // null.
            if (!(drawable is BitmapDrawable) || drawable.getBitmap() != null) {
                if (drawable is BitmapDrawable) {
                    val bitmapOrNull: Bitmap? = drawable.getBitmap()
                    if (bitmapOrNull == null) {
                        throw IllegalArgumentException("bitmap is null")
                    }
                    // A bitmap already at the intrinsic size is returned as is; otherwise a scaled
                    // copy is made, for example a 400×200 bitmap in a drawable reporting 200×100
                    // becomes a 200×100 copy.
                    bitmap = if (intrinsicWidth == bitmapOrNull.getWidth() && intrinsicHeight == bitmapOrNull.getHeight()) {
                        bitmapOrNull
                    } else {
                        Bitmap.createScaledBitmap(bitmapOrNull, intrinsicWidth, intrinsicHeight, true)
                    }
                } else {
                    val bounds = drawable.getBounds()
                    val originLeft = bounds.left
                    val originTop = bounds.top
                    val originRight = bounds.right
                    val originBottom = bounds.bottom
                    val outputBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                    // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic
                    // size; the bounds are moved to the origin for drawing and then restored, so
                    // the drawable keeps the bounds it had before.
                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    drawable.draw(Canvas(outputBitmap))
                    drawable.setBounds(originLeft, originTop, originRight, originBottom)
                    bitmap = outputBitmap
                }
            }
        }

        return bitmap
    }

    /**
     * Each API branch requests 70×48 dp with 4 dp corners, so the small image is the same on every
     * level.
     */
    suspend fun loadSmallImage(context: Context, fileUri: String?): Bitmap? {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 33) {
            return loadBitmap(context, fileUri, DisplayUtil.dpToPx(70).toInt(), DisplayUtil.dpToPx(48).toInt(), DisplayUtil.dpToPx(4), false)
        }
        if (sdkInt >= 31) {
            return loadBitmap(context, fileUri, DisplayUtil.dpToPx(70).toInt(), DisplayUtil.dpToPx(48).toInt(), DisplayUtil.dpToPx(4), false)
        }
        return loadBitmap(context, fileUri, DisplayUtil.dpToPx(70).toInt(), DisplayUtil.dpToPx(48).toInt(), DisplayUtil.dpToPx(4), false)
    }

    /**
     * Returns whatever DefaultValue.value currently holds each time it is called, with no caching
     * here.
     */
    override fun get(): Any? {
        return DefaultValue.value
    }

    /**
     * Encodes contents as a QR code and returns a bit grid of at least 200×200 with the code
     * scaled and centred. Only format 12 is accepted, and error correction, margin, charset, GS1
     * and version come from hints. Steps: pick a mode, build the header and data bits, size the
     * version, pad to capacity, split into Reed-Solomon blocks, interleave, choose the mask with
     * the lowest penalty, then scale the modules into the output.
     */
    @Throws(QrWriteException::class)
    override fun encodeMatrix(contents: String, format: Int, hints: EnumMap<EncodeHint, *>): BitGrid {
        // The table maps characters below '`' to their alphanumeric values, with -1 for characters
        // outside the alphanumeric set.
        val alphanumericTable = ShortcutHelper.ALPHANUMERIC_TABLE
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        if (format != 12) {
            throw IllegalArgumentException("Can only encode QR_CODE, but got " + EnumHelper.formatName(format))
        }
        // error correction levels are numbered L=1, M=2, Q=3, H=4
        val ecLevel: Int
        if (hints.containsKey(EncodeHint.ERROR_CORRECTION)) {
            val levelName: String? = hints[EncodeHint.ERROR_CORRECTION]!!.toString()
            if (levelName == null) {
                throw NullPointerException("Name is null")
            }
            ecLevel = when (levelName) {
                "L" -> 1
                "M" -> 2
                "Q" -> 3
                "H" -> 4
                else -> throw IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.$levelName")
            }
        } else {
            ecLevel = 1
        }
        // Margin is the quiet zone in modules on each side, 4 when no hint is given; a non-numeric
        // hint throws NumberFormatException.
        val margin = if (hints.containsKey(EncodeHint.MARGIN)) {
            Integer.parseInt(hints[EncodeHint.MARGIN]!!.toString())
        } else {
            4
        }
        val hasCharset = hints.containsKey(EncodeHint.CHARACTER_SET)
        // ISO-8859-1 is the default byte encoding; hasCharset, not the name, decides below whether
        // an ECI header is written.
        val charsetName = if (hasCharset) hints[EncodeHint.CHARACTER_SET]!!.toString() else "ISO-8859-1"
        val byteMode = QrMode.BYTE

        var isKanji = false
        // Kanji mode is tried only when the charset hint is exactly "Shift_JIS", the encoded
        // length is even, and every lead byte lies in 129–159 or 224–235; one failing pair falls
        // back to the other modes.
        if ("Shift_JIS" == charsetName) {
            val sjisBytes: ByteArray? = try {
                (contents as java.lang.String).getBytes("Shift_JIS")
            } catch (e: UnsupportedEncodingException) {
                null
            }
            if (sjisBytes != null && sjisBytes.size % 2 == 0) {
                isKanji = true
                var index = 0
                while (index < sjisBytes.size) {
                    val lead = sjisBytes[index].toInt() and 0xff
                    if ((lead < 129 || lead > 159) && (lead < 224 || lead > 235)) {
                        isKanji = false
                        break
                    }
                    index += 2
                }
            }
        }
        val mode: QrMode
        if (isKanji) {
            mode = QrMode.KANJI
        } else {
            var hasAlphanumeric = false
            var hasNumeric = false
            var onlyTableChars = true
            // Digits only mark hasNumeric; any table character marks hasAlphanumeric; any other
            // character forces byte mode. For example "12345" is numeric, "AB-12" alphanumeric,
            // and "ab" byte, since lowercase letters are not below '`'.
            for (ch in contents) {
                if (ch in '0'..'9') {
                    hasNumeric = true
                    continue
                }
                if ((if (ch < '`') alphanumericTable[ch.code] else -1) != -1) {
                    hasAlphanumeric = true
                    continue
                }
                onlyTableChars = false
                break
            }
            mode = if (!onlyTableChars) {
                byteMode
            } else if (hasAlphanumeric) {
                QrMode.ALPHANUMERIC
            } else if (hasNumeric) {
                QrMode.NUMERIC
            } else {
                byteMode
            }
        }
        val countBits = mode.characterCountBits
        val header = BitBuffer()
        // An ECI header (4-bit value 7 plus the 8-bit ECI value) is written only for byte mode
        // with an explicit charset that CharacterSetECI recognises; an unknown charset name adds
        // no header.
        if (mode == byteMode && hasCharset) {
            val eci = CharacterSetECI.getCharacterSetECIByName(charsetName)
            if (eci != null) {
                header.appendBits(7, 4)
                header.appendBits(eci.value, 8)
            }
        }
        // The GS1 header bits go in only when the hint's text parses as true; any other text, such
        // as "yes", gives false.
        if (hints.containsKey(EncodeHint.GS1_FORMAT) && hints[EncodeHint.GS1_FORMAT]!!.toString().toBoolean()) {
            header.appendBits(5, 4)
        }
        header.appendBits(mode.bits, 4)

        val data = BitBuffer()
        // The branches are keyed by mode ordinal: 1 packs digits, 2 packs alphanumeric pairs, 4
        // copies bytes in the charset, 6 packs Shift_JIS pairs; any other ordinal throws.
        when (mode.ordinal) {
            1 -> {
                val length = contents.length
                var i = 0
                while (i < length) {
                    val digit = contents[i] - '0'
                    val third = i + 2
                    if (third < length) {
                        // Three digits become one 10-bit value; for "12345", "123" gives 123, then
                        // the remaining "45" takes the 7-bit path as 45, so no single digit is
                        // left.
                        data.appendBits((contents[i + 1] - '0') * 10 + digit * 100 + (contents[third] - '0'), 10)
                        i += 3
                        continue
                    }
                    // Two remaining digits go out as one 7-bit value, and i jumps to third, which
                    // ends the loop.
                    if (++i < length) {
                        data.appendBits(digit * 10 + (contents[i] - '0'), 7)
                        i = third
                        continue
                    }
                    // A lone final digit takes 4 bits; the loop then ends because i already equals
                    // length.
                    data.appendBits(digit, 4)
                }
            }
            2 -> {
                val length = contents.length
                var i = 0
                while (i < length) {
                    val ch = contents[i]
                    val code1 = if (ch < '`') alphanumericTable[ch.code] else -1
                    if (code1 == -1) {
                        throw QrWriteException()
                    }
                    val next = i + 1
                    if (next < length) {
                        val ch2 = contents[next]
                        val code2 = if (ch2 < '`') alphanumericTable[ch2.code] else -1
                        if (code2 == -1) {
                            throw QrWriteException()
                        }
                        // Each pair becomes code1 × 45 + code2 in 11 bits, and an odd final
                        // character takes 6 bits; a character outside the table throws
                        // QrWriteException even though mode selection normally prevents it.
                        data.appendBits(code1 * 45 + code2, 11)
                        i += 2
                        continue
                    }
                    data.appendBits(code1, 6)
                    i = next
                }
            }
            4 -> {
                val bytes: ByteArray = try {
                    (contents as java.lang.String).getBytes(charsetName)
                } catch (e: UnsupportedEncodingException) {
                    throw QrWriteException(e)
                }
                for (b in bytes) {
                    // Each encoded byte goes out as 8 bits, so the byte count, not the character
                    // count, later becomes the length field.
                    data.appendBits(b.toInt(), 8)
                }
            }
            6 -> {
                val bytes: ByteArray = try {
                    (contents as java.lang.String).getBytes("Shift_JIS")
                } catch (e: UnsupportedEncodingException) {
                    throw QrWriteException(e)
                }
                var i = 0
                while (i < bytes.size) {
                    // Each two-byte Shift_JIS code is reduced by 33088 or 49472 depending on its
                    // range, then its high byte × 192 plus its low byte goes out in 13 bits; code
                    // 37727 minus 33088 is 4639, whose bytes 18 and 31 give 18 × 192 + 31 = 3487.
                    val code = ((bytes[i].toInt() and 0xff) shl 8) or (bytes[i + 1].toInt() and 0xff)
                    var offset = 33088
                    val subtracted: Int
                    if (code < 33088 || code > 40956) {
                        if (code < 57408 || code > 60351) {
                            subtracted = -1
                        } else {
                            offset = 49472
                            subtracted = code - offset
                        }
                    } else {
                        subtracted = code - offset
                    }
                    if (subtracted == -1) {
                        throw QrWriteException("Invalid byte sequence")
                    }
                    data.appendBits((subtracted shr 8) * 192 + (subtracted and 0xff), 13)
                    i += 2
                }
            }
            else -> throw QrWriteException("Invalid mode: $mode")
        }

        lateinit var version: QrVersion
        // With no version hint the version is sized in two passes, because the length field width
        // changes at versions 10 and 27 and so the needed bits depend on the version chosen.
        if (!hints.containsKey(EncodeHint.QR_VERSION)) {
            val provisional = QrVersion.forNumber(1)
            val provisionalNumber = provisional.number
            // The first estimate assumes version 1's length field width; the outer loop finds the
            // first version whose data capacity in bytes holds that estimate.
            val provisionalBits = countBits[if (provisionalNumber <= 9) 0 else if (provisionalNumber <= 26) 1 else 2] + header.size + data.size
            var candidate = 1
            search@ while (true) {
                if (candidate > 40) {
                    throw QrWriteException("Data too big")
                }
                val candidateVersion = QrVersion.forNumber(candidate)
                val candidateBlocks = candidateVersion.ecBlocks[EnumHelper.ordinalOf(ecLevel)]
                val candidatePerBlock = candidateBlocks.u
                var candidateCount = 0
                for (block in candidateBlocks.v as Array<EcBlock>) {
                    candidateCount += block.count
                }
                // Capacity in data bytes is totalCodewords minus the summed block counts times the
                // block descriptor's u value, compared with the bits rounded up to bytes, for
                // example 100 bits needs (100 + 7) / 8 = 13 bytes.
                if (candidateVersion.totalCodewords - candidateCount * candidatePerBlock >= (provisionalBits + 7) / 8) {
                    val candidateNumber = candidateVersion.number
                    val bitsNeeded = countBits[if (candidateNumber <= 9) 0 else if (candidateNumber <= 26) 1 else 2] + header.size + data.size
                    // With the bit total redone at the candidate's field width, the search
                    // restarts from version 1 and stops at the first version that fits; if none
                    // fits, it throws "Data too big".
                    for (number in 1..40) {
                        version = QrVersion.forNumber(number)
                        val blocks = version.ecBlocks[EnumHelper.ordinalOf(ecLevel)]
                        val perBlock = blocks.u
                        var count = 0
                        for (block in blocks.v as Array<EcBlock>) {
                            count += block.count
                        }
                        if (version.totalCodewords - count * perBlock >= (bitsNeeded + 7) / 8) {
                            break@search
                        }
                    }
                    throw QrWriteException("Data too big")
                }
                candidate++
            }
        } else {
            // A requested version is checked rather than searched; adding 7 before dividing rounds
            // up to whole bytes, and data that does not fit throws instead of moving to a larger
            // version.
            version = QrVersion.forNumber(Integer.parseInt(hints[EncodeHint.QR_VERSION]!!.toString()))
            val number = version.number
            var bitsNeeded = countBits[if (number <= 9) 0 else if (number <= 26) 1 else 2] + header.size + data.size
            val blocks = version.ecBlocks[EnumHelper.ordinalOf(ecLevel)]
            val perBlock = blocks.u
            var count = 0
            for (block in blocks.v as Array<EcBlock>) {
                count += block.count
            }
            bitsNeeded += 7
            if (version.totalCodewords - count * perBlock < bitsNeeded / 8) {
                throw QrWriteException("Data too big for requested version")
            }
        }

        val versionNumber = version.number
        val totalCodewords = version.totalCodewords
        val headerAndData = BitBuffer()
        val headerSize = header.size
        headerAndData.ensureCapacity(headerSize)
        for (k in 0 until headerSize) {
            headerAndData.appendBit(header.bitAt(k))
        }
        // The length field holds bytes for byte mode and characters otherwise; it must fit the
        // field width, for example an 8-bit field rejects 256 with "256 is bigger than 255".
        val characterCount = if (mode == byteMode) data.sizeInBytes() else contents.length
        val lengthBits = countBits[if (versionNumber <= 9) 0 else if (versionNumber <= 26) 1 else 2]
        val limit = 1 shl lengthBits
        if (characterCount >= limit) {
            throw QrWriteException("$characterCount is bigger than ${limit - 1}")
        }
        headerAndData.appendBits(characterCount, lengthBits)
        val dataSize = data.size
        headerAndData.ensureCapacity(headerAndData.size + dataSize)
        for (k in 0 until dataSize) {
            headerAndData.appendBit(data.bitAt(k))
        }
        val ecInfo = version.ecBlocks[EnumHelper.ordinalOf(ecLevel)]
        val ecPerBlock = ecInfo.u
        val blockList = ecInfo.v as Array<EcBlock>
        var blockTotal = 0
        for (block in blockList) {
            blockTotal += block.count
        }
        // Data capacity in bytes, and in bits after the shift; the header, length and data bits
        // must not exceed it.
        val numDataBytes = totalCodewords - blockTotal * ecPerBlock
        val capacity = numDataBytes shl 3
        if (headerAndData.size > capacity) {
            throw QrWriteException("data bits cannot fit in the QR Code" + headerAndData.size + " > " + capacity)
        }
        var terminator = 0
        // Up to four zero terminator bits are added, fewer when capacity is already reached.
        while (terminator < 4 && headerAndData.size < capacity) {
            headerAndData.appendBit(false)
            terminator++
        }
        // Zero bits then fill the last partial byte, for example 13 bits get 3 more to reach 16.
        var partial = headerAndData.size and 7
        if (partial > 0) {
            while (partial < 8) {
                headerAndData.appendBit(false)
                partial++
            }
        }
        // Remaining data bytes alternate between the pad values 236 and 17, starting with 236,
        // until the data capacity is full.
        val padCount = numDataBytes - headerAndData.sizeInBytes()
        for (pad in 0 until padCount) {
            headerAndData.appendBits(if ((pad and 1) == 0) 236 else 17, 8)
        }
        if (headerAndData.size != capacity) {
            throw QrWriteException("Bits size does not equal capacity")
        }
        var numBlocks = 0
        for (block in blockList) {
            numBlocks += block.count
        }
        if (headerAndData.sizeInBytes() != numDataBytes) {
            throw QrWriteException("Number of bits and data bytes does not match")
        }
        val blocks = ArrayList<DataEcBlock>(numBlocks)
        var dataOffset = 0
        var maxDataBytes = 0
        var maxEcBytes = 0
        for (blockId in 0 until numBlocks) {
            val dataCount = IntArray(1)
            val ecCount = IntArray(1)
            if (blockId >= numBlocks) {
                throw QrWriteException("Block ID too large")
            }
            // Blocks come in two groups whose second group carries one more data byte; with 134
            // codewords, 4 blocks and 86 data bytes, 2 blocks hold 21 data plus 12 EC bytes and 2
            // hold 22 plus 12, which the checks confirm sum to 134.
            val group2Blocks = totalCodewords % numBlocks
            val group1Blocks = numBlocks - group2Blocks
            val group1Total = totalCodewords / numBlocks
            val group1Data = numDataBytes / numBlocks
            val group2Data = group1Data + 1
            val group1Ec = group1Total - group1Data
            val group2Ec = group1Total + 1 - group2Data
            if (group1Ec != group2Ec) {
                throw QrWriteException("EC bytes mismatch")
            }
            if (numBlocks != group1Blocks + group2Blocks) {
                throw QrWriteException("RS blocks mismatch")
            }
            if (totalCodewords != (group2Data + group2Ec) * group2Blocks + (group1Data + group1Ec) * group1Blocks) {
                throw QrWriteException("Total bytes mismatch")
            }
            if (blockId < group1Blocks) {
                dataCount[0] = group1Data
                ecCount[0] = group1Ec
            } else {
                dataCount[0] = group2Data
                ecCount[0] = group2Ec
            }
            val blockDataSize = dataCount[0]
            val dataBytes = ByteArray(blockDataSize)
            // dataOffset counts bytes already assigned to earlier blocks; shifting by 3 turns it
            // into the starting bit for this block.
            var bitOffset = dataOffset shl 3
            for (byteIndex in 0 until blockDataSize) {
                var value = 0
                for (bit in 0 until 8) {
                    if (headerAndData.bitAt(bitOffset)) {
                        value = value or (1 shl (7 - bit))
                    }
                    bitOffset++
                }
                dataBytes[byteIndex] = value.toByte()
            }
            val blockEcSize = ecCount[0]
            val toEncode = IntArray(blockDataSize + blockEcSize)
            for (byteIndex in 0 until blockDataSize) {
                toEncode[byteIndex] = dataBytes[byteIndex].toInt() and 0xff
            }
            // The encoder writes blockEcSize error correction values into the tail of toEncode
            // after the data values, and those are copied out next.
            ReedSolomonEncoder(GenericGF.QR_CODE_FIELD_256).encode(toEncode, blockEcSize)
            val ecBytes = ByteArray(blockEcSize)
            for (byteIndex in 0 until blockEcSize) {
                ecBytes[byteIndex] = toEncode[blockDataSize + byteIndex].toByte()
            }
            blocks.add(DataEcBlock(dataBytes, ecBytes))
            maxDataBytes = max(maxDataBytes, blockDataSize)
            maxEcBytes = max(maxEcBytes, blockEcSize)
            dataOffset += dataCount[0]
        }
        if (numDataBytes != dataOffset) {
            throw QrWriteException("Data bytes does not match offset")
        }
        // interleave data bytes, then error correction bytes, across blocks
        val interleaved = BitBuffer()
        for (index in 0 until maxDataBytes) {
            for (block in blocks) {
                val bytes = block.dataBytes
                if (index < bytes.size) {
                    interleaved.appendBits(bytes[index].toInt(), 8)
                }
            }
        }
        for (index in 0 until maxEcBytes) {
            for (block in blocks) {
                val bytes = block.ecBytes
                if (index < bytes.size) {
                    interleaved.appendBits(bytes[index].toInt(), 8)
                }
            }
        }
        if (totalCodewords != interleaved.sizeInBytes()) {
            throw QrWriteException("Interleaving error: " + totalCodewords + " and " + interleaved.sizeInBytes() + " differ.")
        }

        // Side length in modules, for example 21 for version 1 and 177 for version 40.
        val dimension = versionNumber * 4 + 17
        val matrix = ModuleMatrix(dimension, dimension)
        val height = matrix.height
        val width = matrix.width
        var bestPenalty = Int.MAX_VALUE
        var bestMask = -1
        // try all eight mask patterns and keep the one with the lowest penalty
        for (maskPattern in 0 until 8) {
            // Each mask rebuilds the whole matrix, so the penalty measured below always belongs to
            // the current mask only.
            MatrixBuilder.buildMatrix(interleaved, ecLevel, version, maskPattern, matrix)
            val horizontalPenalty = EcpmUtil.computePenalty(matrix, true)
            val penalty1 = EcpmUtil.computePenalty(matrix, false) + horizontalPenalty
            val cells = matrix.cells as Array<ByteArray>
            var blockCount = 0
            // Every 2×2 square of one colour adds 3, and overlapping squares each count, so a 3×2
            // single-colour area counts twice.
            for (y in 0 until height - 1) {
                val row = cells[y]
                var x = 0
                while (x < width - 1) {
                    val value = row[x]
                    val nextX = x + 1
                    if (value == row[nextX]) {
                        val below = cells[y + 1]
                        if (value == below[x] && value == below[nextX]) {
                            blockCount++
                        }
                    }
                    x = nextX
                }
            }
            val penalty2 = blockCount * 3 + penalty1
            var finderCount = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val row = cells[y]
                    val rowEnd = x + 6
                    // A dark-light-dark-dark-dark-light-dark run along a row counts toward the
                    // 40-point rule when the four modules before it are light, or else the four
                    // after it; cells past the edge are not checked, so an edge counts as light.
                    if (rowEnd < width && (row[x].toInt() == 1 && row[x + 1].toInt() == 0 && row[x + 2].toInt() == 1 && row[x + 3].toInt() == 1
                                && row[x + 4].toInt() == 1 && row[x + 5].toInt() == 0 && row[rowEnd].toInt() == 1)) {
                        var from = max(x - 4, 0)
                        val to = min(x, row.size)
                        var whiteBefore = true
                        while (from < to) {
                            if (row[from].toInt() == 1) {
                                whiteBefore = false
                                break
                            }
                            from++
                        }
                        if (!whiteBefore) {
                            var after = max(x + 7, 0)
                            val afterEnd = min(x + 11, row.size)
                            var whiteAfter = true
                            while (after < afterEnd) {
                                if (row[after].toInt() == 1) {
                                    whiteAfter = false
                                    break
                                }
                                after++
                            }
                            if (whiteAfter) {
                                finderCount++
                            }
                        } else {
                            finderCount++
                        }
                    }
                    // The same run is checked down each column with the same before-or-after test;
                    // continue skips only the column count, since the row test for this cell has
                    // already run.
                    val columnEnd = y + 6
                    if (columnEnd < height && cells[y][x].toInt() == 1 && cells[y + 1][x].toInt() == 0 && cells[y + 2][x].toInt() == 1
                        && cells[y + 3][x].toInt() == 1 && cells[y + 4][x].toInt() == 1 && cells[y + 5][x].toInt() == 0
                        && cells[columnEnd][x].toInt() == 1) {
                        var from = max(y - 4, 0)
                        val to = min(y, cells.size)
                        var whiteBefore = true
                        while (from < to) {
                            if (cells[from][x].toInt() == 1) {
                                whiteBefore = false
                                break
                            }
                            from++
                        }
                        if (!whiteBefore) {
                            var after = max(y + 7, 0)
                            val afterEnd = min(y + 11, cells.size)
                            var whiteAfter = true
                            while (after < afterEnd) {
                                if (cells[after][x].toInt() == 1) {
                                    whiteAfter = false
                                    break
                                }
                                after++
                            }
                            if (!whiteAfter) {
                                continue
                            }
                        }
                        finderCount++
                    }
                }
            }
            val penalty3 = finderCount * 40 + penalty2
            var darkCount = 0
            for (y in 0 until height) {
                val row = cells[y]
                for (x in 0 until width) {
                    if (row[x].toInt() == 1) {
                        darkCount++
                    }
                }
            }
            val cellCount = width * height
            // Imbalance between dark and light modules, in whole 5% steps times 10; a 441-cell
            // matrix with 250 dark gives |500 − 441| × 10 / 441 = 1, so 10 points.
            val penalty = abs((darkCount shl 1) - cellCount) * 10 / cellCount * 10 + penalty3
            if (penalty < bestPenalty) {
                bestPenalty = penalty
                bestMask = maskPattern
            }
        }
        // The matrix is rebuilt with the winning mask because the loop leaves it holding mask 7.
        MatrixBuilder.buildMatrix(interleaved, ecLevel, version, bestMask, matrix)

        // Scaling example: a 21-module code with margin 4 needs 29 modules, so the output is 200
        // wide, each module is 200 / 29 = 6 pixels, and the code starts at (200 − 126) / 2 = 37;
        // the margin affects only the scale, not the offset.
        val quietZone = margin shl 1
        val inputWidth = width + quietZone
        val inputHeight = quietZone + height
        val outputWidth = max(200, inputWidth)
        val outputHeight = max(200, inputHeight)
        val multiple = min(outputWidth / inputWidth, outputHeight / inputHeight)
        val leftPadding = (outputWidth - width * multiple) / 2
        var outputY = (outputHeight - height * multiple) / 2
        val output = BitGrid(outputWidth, outputHeight)
        var inputY = 0
        while (inputY < height) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < width) {
                // Only dark modules are written, each as a square of multiple × multiple pixels;
                // everything else in the output stays unset.
                if (matrix.valueAt(inputX, inputY).toInt() == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }
        return output
    }

    /**
     * Looks up the Executor registered under ExecutorQualifier and wraps it as a dispatcher; a
     * component of another type there throws ClassCastException.
     */
    override fun createComponent(container: DependencyContainer): Any {
        val executor = container.getQualified(QualifiedKey(ExecutorQualifier::class.java, Executor::class.java))
        return DispatcherUtil.fromExecutor(executor as Executor)
    }

    /**
     * Builds a messaging-style push for one news item, posing as a person named after the
     * breaking-news label. It first publishes a long-lived shortcut with shortcutId and returns
     * null when that fails, so callers can fall back to the RemoteViews layout. On success the
     * image is saved to a URI for an image message and the two actions plus tap and dismiss
     * intents are attached.
     */
    suspend fun buildConversationNotification(
        pushId: Int,
        type: String,
        channel: PushSource,
        news: News,
        ifMax: Boolean?,
        shortcutId: String
    ): Notification? {
        val context = GlobalConfig.getInstance().getGlobalContext()
        val label = context.getString(NewsR.string.tag_breaking_news)
        // The source icon is loaded at 48 with 4 dp corners; a failed load leaves the person and
        // shortcut without an icon.
        val iconSize = Extensions.numberToPx(48).toInt()
        val iconBitmap = loadBitmap(context, news.sourceIconUrl, iconSize, iconSize, DisplayUtil.dpToPx(4), false)
        val icon: IconCompat? = if (iconBitmap != null) {
            IconCompat.createWithBitmap(iconBitmap)
        } else {
            null
        }
        val person = ChatPerson()
        person.name = label
        person.icon = icon
        person.uri = null
        person.key = shortcutId
        person.isBot = false
        person.isImportant = true
        val people = arrayOf(person)
        // The locus id equals the shortcut id, which ties the notification to the shortcut
        // published below.
        val locus = ConversationLocus(shortcutId)
        val shortcut = ShortcutData()
        shortcut.context = context
        shortcut.id = shortcutId
        shortcut.locusId = locus
        shortcut.persons = people
        shortcut.isLongLived = true
        shortcut.icon = icon
        shortcut.shortLabel = label
        val launchIntent = Intent(context, SplashActivity::class.java)
        launchIntent.setAction("android.intent.action.VIEW")
        shortcut.intents = arrayOf(launchIntent)
        // Both checks hold for the values set just above, since the label is a resource string and
        // one launch intent is set.
        if (TextUtils.isEmpty(shortcut.shortLabel)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
        val intents = shortcut.intents
        if (intents == null || intents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
        }
        var added = false
        try {
            // A throwing publish counts as not added, so the failure path below handles both
            // outcomes.
            added = ShortcutHelper.pushShortcuts(context, listOf(shortcut))
        } catch (e: Exception) {
        }
        val log = AppLog.tree
        log.tag("NewsPushUtil")
        log.verbose("conversation push " + pushId + ", type " + type + " , shortcutId " + shortcutId + "  , title: " + news.title + " addShortcut result: " + added)
        // Failure logs the current shortcut count against the per-activity maximum, which stays -1
        // when ShortcutManager cannot be read, and returns null.
        if (!added) {
            var maxCount = -1
            try {
                maxCount = context.getSystemService(ShortcutManager::class.java).maxShortcutCountPerActivity
            } catch (e: Exception) {
            }
            val tracker = Services.analytics()
            tracker.logEvent("rate_limit_add_ds", Pair("count", PushManager.shortcutCount.toString()), Pair("max_count", maxCount.toString()))
            return null
        }
        // The counter grows only on successful publishes, and the next failure event reports this
        // count.
        PushManager.shortcutCount++
        val style = ConversationStyle(person)
        style.setConversationTitle(label)
        style.setGroupConversation(false)
        val bigImage = news.bigImage
        // The image is written on the IO dispatcher; a null URI means the push carries text only
        // and keeps the full title.
        val imageUri: Uri? = Extensions.runWithContext(AppDispatchers.io) {
            PushImageStore.saveAsUri(context, bigImage)
        }
        // With an image the title is cut to 100 characters by WidgetViewHelper.
        var title = if (imageUri == null) {
            news.title
        } else {
            WidgetViewHelper.truncateText(news.title, 100)
        }
        if (AppUtils2.isDebug()) {
            title = buildPushTag(type, channel) + "_" + title
        }
        val message = ConversationMessage(title, System.currentTimeMillis(), person)
        val messages = style.messages
        messages.add(message)
        // The style's message list is kept to 25 entries by dropping the oldest; with only one or
        // two messages added here the limit is not reached.
        if (messages.size > 25) {
            messages.removeAt(0)
        }
        if (imageUri != null) {
            val imageMessage = ConversationMessage("", System.currentTimeMillis(), person)
            imageMessage.setData("image/png", imageUri)
            val imageMessages = style.messages
            imageMessages.add(imageMessage)
            if (imageMessages.size > 25) {
                imageMessages.removeAt(0)
            }
        }
        // Request codes follow the same scheme as buildPushNotification, and the extra true
        // argument to openNewsIntent is the only difference in the open intents.
        val noInterestedRequestCode = news.hashCode() + (ifMax?.hashCode() ?: 0)
        val noInterestedIntent = PushIntentFactory.notInterestedIntent(context, news, pushId, type, ifMax, channel.name)
        val sdkInt = Build.VERSION.SDK_INT
        val immutableFlag = 67108864
        val noInterested = PendingIntent.getActivity(context, noInterestedRequestCode, noInterestedIntent, (if (sdkInt >= 31) 67108864 else 0) or 134217728)
        val readNowRequestCode = news.id.toInt() + (ifMax?.hashCode() ?: 0)
        val openSource = NewsOpenSource.NEWS_PUSH_PERIODIC
        val readNow = PendingIntent.getActivity(context, readNowRequestCode, PushIntentFactory.openNewsIntent(context, openSource, news, pushId, type, "button", ifMax, channel.name, true),
            (if (sdkInt >= 31) 67108864 else 0) or 134217728)
        // As on the other paths, the channel comes from the type.
        val channelId = PushManager.channelIdFor(type, false)
        val contentRequestCode = (ifMax?.hashCode() ?: 0) + pushId
        val contentIntent = PendingIntent.getActivity(context, contentRequestCode,
            PushIntentFactory.openNewsIntent(context, openSource, news, pushId, type, "area", ifMax, channel.name, true), (if (sdkInt < 31) 0 else immutableFlag) or 134217728)
        val deleteRequestCode = (ifMax?.hashCode() ?: 0) + pushId
        val deleteIntent = Intent("action_push_delete")
        deleteIntent.putExtra("push_id", pushId)
        deleteIntent.putExtra("push_type", type)
        // is_conv marks the dismiss as coming from a conversation push, alongside the same push
        // id, type and if_max extras used by the plain path.
        deleteIntent.putExtra("is_conv", true)
        if (ifMax != null) {
            deleteIntent.putExtra("if_max", if (ifMax) "y" else "n")
        }
        val deletePendingIntent = PushUtil.deletePendingIntent(context, deleteRequestCode, deleteIntent)
        val builder = NotificationBuilder(context, channelId)
        builder.setStyle(style)
        // The shortcut is never null here, so the shortcut id is always set and the locus id comes
        // from the shortcut unless the builder already has one.
        if (shortcut != null) {
            val id = shortcut.id
            builder.shortcutId = id
            if (builder.locusId == null) {
                val shortcutLocus = shortcut.locusId
                if (shortcutLocus != null) {
                    builder.locusId = shortcutLocus
                } else if (id != null) {
                    builder.locusId = ConversationLocus(id)
                }
            }
            if (builder.contentTitle == null) {
                builder.setContentTitle(shortcut.shortLabel)
            }
        }
        builder.setFlag(16, true)
        // A per-millisecond group key keeps this push out of other push groups, as on the plain
        // path.
        builder.groupKey = "push_" + System.currentTimeMillis()
        builder.priority = 2
        builder.visibility = 1
        builder.contentIntent = contentIntent
        val notification = builder.notification
        notification.deleteIntent = deletePendingIntent
        notification.icon = PushIcons.smallIcon()
        builder.color = ContextCompat.getColor(context, UtilsR.color.blue_2D52D4)
        // Not interested is added before read now, so the two actions appear in that order.
        builder.addAction(0, context.getString(R.string.not_interested), noInterested)
        builder.addAction(0, context.getString(R.string.read_now), readNow)
        return builder.build()
    }

    /**
     * Logs a clock-skew message for app events, used by logDeactivateApp when a time difference
     * comes out negative; throwables go to CrashShield.
     */
    fun logClockSkew() {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            com.facebook.internal.a.c(com.facebook.G.APP_EVENTS, "x.Gq0", "Clock skew detected")
        } catch (th: Throwable) {
            CrashShield.handleThrowable(this, th)
        }
    }

    /**
     * Writes the ByteBuffer to file and reports success; an IOException returns false, and any
     * other throwable reaches the caller.
     */
    override fun encodeToFile(data: Any, file: File, options: EncodeOptions): Boolean {
        val buffer = data as ByteBuffer
        return try {
            BufferFiles.write(buffer, file)
            true
        } catch (io: IOException) {
            Log.isLoggable("ByteBufferEncoder", 3)
            false
        }
    }

    /**
     * Shows a main push and a paired summary push in one step. The first notification uses ifMax
     * true and the second ifMax false with the summary channel, and the ids are recorded as a
     * pair. The second shows secondNews when given, otherwise the same news again.
     */
    suspend fun showNewsPushPair(news: News, secondNews: News?, type: String, channel: PushSource) {
        val context = GlobalConfig.getInstance().getGlobalContext()
        // Two ids are drawn up front so the pair can be recorded and passed together even when one
        // notification is built from the other's data.
        val firstId = Services.pushIds().nextId()
        val secondId = Services.pushIds().nextId()
        // The big bitmap feeds the large layout and the small bitmap the small layouts, both from
        // news.bigImage.
        val bigBitmap = loadBigImage(context, news.bigImage)
        val smallBitmap = loadSmallImage(context, news.bigImage)
        var shortcutId: String? = null
        var isConversation = false
        val firstNotification: Notification
        // A conversation push is tried only when shouldUseConversationStyle allows it; a null
        // result from the builder falls back to the RemoteViews push, and shortcutId then is not
        // passed on.
        if (!shouldUseConversationStyle(context, type)) {
            firstNotification = buildPushNotification(firstId, type, false, channel, news, bigBitmap, smallBitmap, true)
        } else {
            shortcutId = "cid_" + System.currentTimeMillis()
            val conversation = buildConversationNotification(firstId, type, channel, news, true, shortcutId)
            if (conversation != null) {
                isConversation = true
                firstNotification = conversation
            } else {
                firstNotification = buildPushNotification(firstId, type, false, channel, news, bigBitmap, smallBitmap, true)
            }
        }
        val secondNotification: Notification
        // The second notification is built with isSummaryPush true, so buildPushNotification takes
        // its channel for the summary case.
        if (secondNews == null) {
            secondNotification = buildPushNotification(secondId, type, true, channel, news, bigBitmap, smallBitmap, false)
        } else {
            val secondBigBitmap = loadBigImage(context, secondNews.bigImage)
            val secondSmallBitmap = loadSmallImage(context, secondNews.bigImage)
            secondNotification = buildPushNotification(secondId, type, true, channel, secondNews, secondBigBitmap, secondSmallBitmap, false)
        }
        // The map records the second id against the first before anything is shown.
        PushManager.pairedPushIds.put(firstId, secondId)
        // The second notification fills the silent slot, secondId goes in as dataSource, and the
        // shortcut id goes in only for a conversation push, which lets showPushNotification remove
        // it after a periodic post.
        showPushNotification(context, firstId, firstNotification, secondNotification, type, news, channel, secondId, secondNews ?: news, if (isConversation) shortcutId else null)
        PushManager.markShown(news)
        if (secondNews != null) {
            PushManager.markShown(secondNews)
        }
    }

    /**
     * Shows a single news push. Add and repush types keep the given pushId, so a new push replaces
     * the one under that id, while other types draw a fresh id. A conversation push is tried
     * first, and the RemoteViews path builds a normal and a silent version of the same item.
     */
    suspend fun showNewsPush(news: News, type: String, channel: PushSource, pushId: Int) {
        var notificationId = pushId
        val isAddPush = type == "unlock_add_push" || type == "exit_add_push"
        val isRepush = type == "unlock_repush_period"
        if (!isAddPush && !isRepush) {
            notificationId = Services.pushIds().nextId()
        }
        val context = GlobalConfig.getInstance().getGlobalContext()
        // A conversation push that builds is shown and marked as shown whatever its type, then the
        // method returns without loading the layout bitmaps.
        if (shouldUseConversationStyle(context, type)) {
            val shortcutId = "cid_" + System.currentTimeMillis()
            val conversation = buildConversationNotification(notificationId, type, channel, news, null, shortcutId)
            if (conversation != null) {
                // Mask 192 leaves bit 256 clear, so the shortcut id reaches showPushNotification;
                // the conversation notification fills both slots.
                showPushNotificationWithDefaults(this, context, notificationId, conversation, conversation, type, news, channel, shortcutId, 192)
                PushManager.markShown(news)
                return
            }
        }
        val bigBitmap = loadBigImage(context, news.bigImage)
        val smallBitmap = loadSmallImage(context, news.bigImage)
        // The normal and silent notifications share the id and bitmaps and differ only in the
        // summary flag, which changes the channel.
        val notification = buildPushNotification(notificationId, type, false, channel, news, bigBitmap, smallBitmap, null)
        val silentNotification = buildPushNotification(notificationId, type, true, channel, news, bigBitmap, smallBitmap, null)
        // Mask 448 has bit 256 set, so no shortcut id is passed for this plain push.
        showPushNotificationWithDefaults(this, context, notificationId, notification, silentNotification, type, news, channel, null, 448)
        // Add and repush pushes are not marked as shown on this path, unlike the conversation path
        // above.
        if (!isAddPush && !isRepush) {
            PushManager.markShown(news)
        }
    }
}

/*
 * Builds and queues a comment push notification from inside a suspend lambda. The small and the
 * big RemoteViews are built one after the other through buildRemoteViews, and each call may
 * suspend while the thumbnail loads. label, views and notifier carry this object's progress across
 * those suspensions. The big layout is then adjusted for right-to-left or medium screens. A tap
 * intent to the splash screen and a delete broadcast are wrapped in PendingIntents. Two
 * notifications are built from one content builder, differing only in the boolean passed to
 * buildNotification. Last, it records that a comment push was shown, posts NewCommentEvent and
 * enqueues the push data.
 */
package app.core

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.model.News
import kotlin.coroutines.Continuation as Continuation2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class PushNotificationBuilder(
    val comment: NetworkComment,
    val newsId: Long,
    val appContext: Context,
    val pushId: Int,
    val pushType: String,
    val contentText: String,
    completion: Continuation2<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation2<Any?>, Any?> {

    @JvmField
    var views: RemoteViews? = null

    @JvmField
    var notifier: PushNotifier? = null

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<*> {
        // Only the constructor arguments are copied, so each created instance starts at label 0
        // with no saved views.
        return PushNotificationBuilder(comment, newsId, appContext, pushId, pushType, contentText, completion as Continuation2<Any?>?)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation2<Any?>): Any? {
        return (create(p1, p2) as PushNotificationBuilder)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any {
        var notifier = PushNotifier.THREE_MODE
        val w1 = comment
        var commentId = w1.parentId
        val context = appContext

        // The small and the big layout are built the same way
        val remoteTemp: RemoteViews
        val bigResult: Any?
        if (label == 2) {
            notifier = this.notifier!!
            remoteTemp = views!!
            ResultChecks.throwOnFailure(result)
            bigResult = result
        } else {
            val smallResult: Any?
            when (label) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    // Advancing label before the call sends a resumption to branch 1, which takes
                    // the small layout from result.
                    label = 1
                    smallResult = buildRemoteViews(context, w1, contentText, this)
                    if (smallResult === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                1 -> {
                    ResultChecks.throwOnFailure(result)
                    smallResult = result
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            remoteTemp = smallResult as RemoteViews
            // The small layout and label 2 are saved before the second build, because a suspension
            // there returns out of this method.
            views = remoteTemp
            this.notifier = notifier
            label = 2
            bigResult = buildRemoteViews(context, w1, contentText, this)
            if (bigResult === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        val remoteBig = bigResult as RemoteViews

        // In right-to-left mode the big layout gets a 72 corner radius, 18dp bottom padding, title
        // and content aligned to START and the image to END. Otherwise, on medium screens, it gets
        // a height of 60 on API 31 and later, plus 12dp bottom padding.
        if (CommonUtils.isSystemRtl()) {
            PushNotifications.setCornerRadius(remoteBig, R.id.pushLayout, 72.0f)
            PushNotifications.setBottomPaddingDp(remoteBig, R.id.pushLayout, 18.0f)

            PushNotifications.setContentAlignment(remoteBig, R.id.pushTitleTv, ViewAlignment.START)
            PushNotifications.setContentAlignment(remoteBig, R.id.pushContentTv, ViewAlignment.START)
            PushNotifications.setContentAlignment(remoteBig, R.id.pushImageIv, ViewAlignment.END)
        } else if (RequestExecutor.isMediumScreen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                RemoteViewsApi31.setViewHeight(remoteBig, R.id.pushLayout, 60.0f)
            }
            remoteBig.setViewPadding(R.id.pushLayout, 0, 0, 0, DisplayUtils.dpToPx(12).toInt())
        }

        // When the parent id is the string "0", the comment's own id is put into the intent
        // instead.
        if (commentId == "0") {
            commentId = w1.id
        }
        val fv = News.fromId(newsId)
        val intent = Intent(context, SplashActivity::class.java)
        AdShowCallback.putSource(intent, LaunchSource.COMMENT_PUSH)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("push_type", pushType)
        intent.putExtra("push_id", pushId)
        intent.putExtra("comment_id", commentId)
        intent.putExtra("scene", "fcm")
        IntentExtras.putNews(intent, fv)
        // Using pushId as the request code keeps each push's PendingIntent distinct, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one. API 31 and later require an
        // explicit mutability flag, hence FLAG_IMMUTABLE.
        val discoverCloud = PendingIntent.getActivity(
            context,
            pushId,
            intent,
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or
                    PendingIntent.FLAG_UPDATE_CURRENT
        )

        val deleteIntent = Intent("action_push_delete")
            .apply {
                putExtra("push_id", pushId)
                putExtra("push_type", pushType)
            }
        // The delete broadcast reuses pushId as its request code, and its extras let the receiver
        // identify the push.
        val deletePendingIntent = AdShowCallback.broadcastPendingIntent(context, pushId, deleteIntent)

        val contentBuilder =
            NotificationLambda(context, remoteTemp, remoteBig, w1, discoverCloud, deletePendingIntent, 0)
        val pn = PushNotifier.buildNotification(context, pushType, false, contentBuilder)
        val spn = PushNotifier.buildNotification(context, pushType, true, contentBuilder)
        // task data
        val pushAction = PushAction(17, pushType, fv)
        val pushData = PushWorkData(pushId, pushType, pn, spn, pushAction, pushId, null)

        AppGlobals.settings().commentPushShown = true

        SharedEventBus
            .flowFor(NewCommentEvent::class.java)
            .post(NewCommentEvent())

        // Queuing happens last, after the shown flag and the event, so the notification is posted
        // from the queue rather than here.
        PushQueue.enqueue(pushData)
        return Unit
    }

    companion object {
        /**
         * 构建通知布局
         */
        @JvmStatic
        fun buildRemoteViews(
            context: Context,
            item: NetworkComment,
            contentText: String,
            continuation: InterceptedContinuation
        ): Any {
            // A RemoteViewsContinuation with the sign bit set in its label is this function's own
            // resumed frame: the bit is cleared and the frame reused. Any other continuation is
            // wrapped in a new frame.
            val state: RemoteViewsContinuation =
                if (continuation is RemoteViewsContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    RemoteViewsContinuation(continuation)
                }
            var result = state.result
            val target: RemoteViews
            val remoteView: RemoteViews
            when (state.label) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    // Title and content text are filled in before the image load, so they are
                    // already set whether or not the load suspends.
                    remoteView = RemoteViews(context.packageName, R.layout._notification_comment)
                    // title
                    remoteView.setTextViewText(R.id.pushTitleTv, item.title)
                    // content
                    remoteView.setTextViewText(R.id.pushContentTv, contentText)
                    // large icon
                    val imageUrl = item.bigImageSrc
                    // The layout is saved in the frame and label set to 1 before the load starts,
                    // so a resumed call continues in branch 1 with the same views.
                    state.views = remoteView
                    state.target = remoteView
                    state.label = 1
                    // The thumbnail is requested at 57 by 40 dp, each converted to pixels, with 8
                    // dp converted and false passed as the remaining arguments.
                    result = suspend {
                        PushNotifier.THREE_MODE.loadBitmap(
                        context,
                        imageUrl,
                        DisplayUtils.dpToPx(57).toInt(),
                        DisplayUtils.dpToPx(40).toInt(),
                        DisplayUtils.dpToPx(8),
                        false
                    ) }.startCoroutineUninterceptedOrReturn(state)
                    if (result === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    target = remoteView
                }

                1 -> {
                    target = state.target!!
                    remoteView = state.views!!
                    ResultChecks.throwOnFailure(result)
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A null bitmap leaves the image view as the layout defines it, and the layout is
            // returned either way.
            val bitmap = result as Bitmap?
            if (bitmap != null) {
                target.setImageViewBitmap(R.id.pushImageIv, bitmap)
            }
            return remoteView
        }
    }
}

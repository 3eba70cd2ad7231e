/*
 * Builds and posts the resident news notification and supplies small adapters for other
 * subsystems. showResidentNotification picks one of three layouts from scene and news, then wires
 * the refresh and open intents. It reports a show only when the news changed, then posts under id
 * 1, as a foreground notification when called from a Service. lastNotifiedNews in the companion
 * persists across calls and drives that change check. The summary and check-back helpers fill
 * activity intents, and the instance methods each answer one interface call without touching
 * shared state.
 */
package app.core

import com.bumptech.glide.load.engine.Resource as ResourceHolder
import android.app.Activity
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.CheckBackActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor

/**
 * Each instance method stands alone and uses no fields, so one object can serve every interface it
 * implements.
 */
class NewsNotifier : RefreshListener, SettingsParser, ElapsedClock, CredentialProviderFactory,
    LoadListener2, InstallResultListener, ImageEncoder, ResponseConverter,
    ExtraKey, InsetsListener {
    companion object {
        @JvmField
        var pendingRefresh: Boolean = false

        /**
         * Last news shown in the resident notification; read before it is updated so that a
         * repeated item is not reported twice.
         */
        @JvmField
        var lastNotifiedNews: News? = null

        @JvmField
        val FIRST_INSTANCE = NewsNotifier()

        @JvmField
        val SECOND_INSTANCE = NewsNotifier()

        @JvmField
        val THIRD_INSTANCE = NewsNotifier()

        @JvmField
        val FOURTH_INSTANCE = NewsNotifier()

        /**
         * Passing scene as null selects the loading layout even when news is given; retry only
         * controls whether a posting failure is logged.
         */
        @JvmStatic
        fun showResidentNotification(
            context: Context,
            news: News?,
            bitmap: Bitmap?,
            scene: String?,
            retry: Boolean
        ) {
            CallbackRegistry.listenerHub.log("applyNotify scene $scene")
            // When the setting is off nothing is built or posted, and lastNotifiedNews stays
            // unchanged.
            if (!Analytics.settings().isResidentNotificationEnabled()) return
            val isLoading = scene == null
            val refreshIntent = Intent("com.elteren.news.radar.resident_refresh")
            // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse the same broadcast.
            // FLAG_IMMUTABLE is added on API 31 and up because Android requires a mutability flag
            // there.
            val refreshPendingIntent = PendingIntent.getBroadcast(
                context, 1, refreshIntent,
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or
                        PendingIntent.FLAG_UPDATE_CURRENT
            )
            val remoteViews = RemoteViews(
                context.packageName, R.layout._notification_resident_news
            )
            // Example: scene null shows the spinner and "refreshing"; scene "timer" with news
            // shows its title and image; scene "timer" without news shows the tap-to-refresh tip.
            if (isLoading) {
                remoteViews.setViewVisibility(R.id.resident_refresh_iv, View.GONE)
                remoteViews.setViewVisibility(R.id.resident_progressbar, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.resident_tips_tv, View.VISIBLE)
                remoteViews.setTextViewText(
                    R.id.resident_tips_tv, context.getString(R.string.refreshing)
                )
                remoteViews.setViewVisibility(R.id.resident_title_tv, View.GONE)
            } else if (news != null) {
                remoteViews.setViewVisibility(R.id.resident_refresh_iv, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.resident_progressbar, View.GONE)
                remoteViews.setViewVisibility(R.id.resident_tips_tv, View.GONE)
                remoteViews.setViewVisibility(R.id.resident_title_tv, View.VISIBLE)
                remoteViews.setImageViewBitmap(R.id.resident_image_iv, bitmap)
                remoteViews.setViewVisibility(
                    R.id.ivVideoFlag, if (news.isVideo) View.VISIBLE else View.GONE
                )
                remoteViews.setTextViewText(R.id.resident_title_tv, news.title)
                // In this layout only the refresh icon gets its own intent; the image and title
                // have none set here.
                remoteViews.setOnClickPendingIntent(R.id.resident_refresh_iv, refreshPendingIntent)
            } else {
                remoteViews.setViewVisibility(R.id.resident_tips_tv, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.resident_title_tv, View.GONE)
                remoteViews.setViewVisibility(R.id.resident_refresh_iv, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.resident_progressbar, View.GONE)
                remoteViews.setTextViewText(
                    R.id.resident_tips_tv, context.getString(R.string.click_to_refresh)
                )
                // With no news, the image, the tip and the icon all send the refresh broadcast.
                remoteViews.setOnClickPendingIntent(R.id.resident_image_iv, refreshPendingIntent)
                remoteViews.setOnClickPendingIntent(R.id.resident_tips_tv, refreshPendingIntent)
                remoteViews.setOnClickPendingIntent(R.id.resident_refresh_iv, refreshPendingIntent)
            }
            // Without news the tap opens the splash screen tagged with the resident source.
            // NEW_TASK is needed when the context is not an Activity.
            val intent = if (news == null) {
                val source = PushChannel2.RESIDENT_NOTIFICATION
                Intent(context, SplashActivity::class.java).apply {
                    AppUtils3.putSource(this, source)
                    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            } else {
                PushIntentFactory.createPushIntent(
                    context, PushChannel2.RESIDENT_NOTIFICATION, news, null,
                    "resident_news_push", scene = scene
                )
            }
            val channelId = PushManager.getChannelId("resident_news_push", false)

            val notifBuilder = NotificationBuilder(context, channelId)
            val icon = IconResolver.smallIcon()
            val notification = notifBuilder.notification
            notification.icon = icon
            notifBuilder.color = ContextCompat.getColor(context, UtilsR.color.blue_2D52D4)
            notifBuilder.contentView = remoteViews
            // The same RemoteViews serve as both the collapsed and the expanded layout.
            notifBuilder.bigContentView = remoteViews
            notifBuilder.silent = true
            notifBuilder.setFlag(2, true)
            // Loading gives "refresh", otherwise the news title, or "title" when there is no news;
            // limitLength trims the result.
            notifBuilder.contentTitle =
                NotificationBuilder.limitLength(if (isLoading) "refresh" else news?.title ?: "title")
            // This reuses request code 1 without clashing with the refresh broadcast, because
            // activity and broadcast PendingIntents are kept apart.
            notifBuilder.contentIntent = PendingIntent.getActivity(
                context, 1, intent,
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or
                        PendingIntent.FLAG_UPDATE_CURRENT
            )
            // push_id 1 matches the notification id used when posting below.
            val deleteIntent = Intent("action_push_delete").apply {
                putExtra("push_id", 1)
                putExtra("push_type", "resident_news_push")
            }
            notification.deleteIntent = AppUtils3.createBroadcast(context, 1, deleteIntent)
            notifBuilder.priority = 2
            notifBuilder.visibility = -1
            val finalNotification = notifBuilder.build()
            // Tracking needs a passing network check and a non-empty scene, and it runs before
            // lastNotifiedNews is updated. Example: showing the same news twice with scene "timer"
            // reports only the first time, since the second call finds lastNews equal to news.
            if (NetworkStateChecker.isEnabled(NetworkInfoHolder(context).manager)) {
                if (!scene.isNullOrEmpty()) {
                    val lastNews = lastNotifiedNews
                    // Report only when the shown news differs from the last one
                    if (lastNews == null || news == null || lastNews != news) {
                        PushHelper.trackPushShow(
                            "resident_news_push", scene,
                            SystemClock.elapsedRealtime() - Analytics.startElapsedTime,
                            news
                        )
                    }
                }
            }
            // Sets up the channels when "resident" is missing, before the notification is posted
            // to one.
            if (!AppUtils.hasChannel(context, "resident")) {
                EcpmUtil.setupNotificationChannels(context)
            }
            // A null news never clears the remembered item, so after an empty state the same news
            // still counts as unchanged.
            if (news != null && lastNotifiedNews != news) {
                lastNotifiedNews = news
            }
            // From a Service the notification becomes the foreground notification with id 1; API
            // 29 and up pass the special-use type. Any other context posts it normally under the
            // same id, so each post replaces the previous one.
            try {
                if (context is Service) {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                            ForegroundServiceApi34.startForeground(
                                context,
                                1, finalNotification,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                            )

                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                            ForegroundServiceApi29.startForeground(
                                context,
                                1, finalNotification,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                            )

                        else -> context.startForeground(1, finalNotification)
                    }
                } else {
                    NetworkInfoHolder(context).show(finalNotification, 1)
                }
            } catch (e: Exception) {
                // The failure event is logged only when retry is true, but the plain post below
                // runs in every case.
                if (retry) Analytics.events().logEvent(
                    "push_job_notify_err", "errMsg" to e.message.orEmpty()
                )
                // Fall back to a plain notification
                NetworkInfoHolder(context).show(finalNotification, 1)
            }
        }

        /**
         * Ensures the news has an id, then launches the summary screen. A null scene becomes an
         * empty "from" extra, and "value" carries fromPush.
         */
        @JvmStatic
        fun startSummaryActivity(context: Context, news: News, scene: String?, fromPush: Boolean) {
            AppUtils.getOrIssueId(news)
            val intent = Intent(context, SummaryActivity::class.java)
            ActivityTracker2.putNews(intent, news)
            intent.putExtra("from", scene ?: "")
            intent.putExtra("value", fromPush)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Fills the same extras as startSummaryActivity without starting anything. Here scene may
         * be stored as null, and "value" is always false.
         */
        @JvmStatic
        fun createSummaryIntent(
            context: Context,
            news: News,
            scene: String?
        ): Intent {
            AppUtils.getOrIssueId(news)
            val intent = Intent(context, SummaryActivity::class.java)
            ActivityTracker2.putNews(intent, news)
            intent.putExtra("from", scene)
            intent.putExtra("value", false)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /**
         * No NEW_TASK flag is added, so a caller starting this from a non-Activity context must
         * add it.
         */
        @JvmStatic
        fun createCheckBackIntent(context: Context): Intent {
            val intent = Intent(context, CheckBackActivity::class.java)
            intent.putExtra("type", "notification")
            return intent
        }

        /**
         * Bad URLs and connect failures surface as IOException, since MalformedURLException is
         * one. The caller receives the still-open connection.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openGetConnection(urlString: String): AdResult {
            val connection =
                URL(urlString).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return AdResult(connection, 1)
        }
    }

    /**
     * Returns 1 whatever width and height are.
     */
    fun computeRatio(width: Float, height: Float): Float = 1f

    /**
     * Codes 9 and any unlisted code map to an empty name. Only codes 6, 7 and 8 are logged, and
     * throwable must be null or a Throwable or the cast fails.
     */
    override fun logInstallResult(
        resultCode: Int,
        throwable: Any?
    ) {
        val canonicalResult: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", canonicalResult, throwable as Throwable?)
        }
    }
    /**
     * obj must be a Glide Resource wrapping a GifImage. The decoder's buffer is written through a
     * read-only view, which has its own position, so the decoder's position is left as it was.
     */
    override fun writeGifData(obj: Any?, file: File?, options: EncodeOptions): Boolean {
        val animationObject: GifImage = (obj as ResourceHolder<*>).get() as GifImage
        try {
            ByteBufferIo.writeToFile(
                (animationObject.state.frameSource as GifLoader).decoder.buffer.asReadOnlyBuffer(),
                file
            )
            return true
        } catch (e: IOException) {
            // A write failure is swallowed and reported as false; the warning appears only when
            // WARN is loggable for the tag.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    override fun getDescriptorType(): Class<*> = ParcelFileDescriptor::class.java

    override fun getImageType(options: EncodeOptions): Int = 1

    /**
     * elapsedRealtime is monotonic and keeps counting through deep sleep, so differences stay
     * valid across wall-clock changes.
     */
    override fun currentElapsedTime(): Long = SystemClock.elapsedRealtime()

    /**
     * model must be a ParcelFileDescriptor opened by openFileDescriptor; any other type fails the
     * cast.
     */
    override fun closeDescriptor(model: Any?) {
        (model as ParcelFileDescriptor).close()
    }

    /**
     * Ignores factory and returns a new loader on each call.
     */
    override fun build(factory: ModelLoaderRegistry): LocationWorker =
        DelegateLoader(PushHelper(), 0)

    /**
     * Opens read-only; a missing file throws FileNotFoundException.
     */
    override fun openFileDescriptor(file: File): Any =
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * Closing the body discards its content and releases the underlying connection; callers always
     * get null.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        body.close()
        return null
    }

    /**
     * Looks up the Executor registered under ExecutorQualifier and wraps it as a coroutine
     * dispatcher; the lookup result must be an Executor.
     */
    override fun create(container: DependencyContainer): Any {
        val asCoroutineDispatcher =
            container.get(DependencyKey(ExecutorQualifier::class.java, Executor::class.java))
        return SharedUtils.asCoroutineDispatcher(asCoroutineDispatcher as Executor)
    }

}

/*
 * Gathers static helpers that screens, ad code and startup code call directly. The helpers keep
 * news read, like and comment state in step with the local store and the shared event bus, match
 * ad eCPM values against the remote ad configuration, check permissions and notification channels,
 * and keep a JSON file cache in a folder under the cache directory. They also parse vector path
 * strings into commands, build kotlinx serialization descriptors and check component graphs for
 * duplicates or cycles. Helpers that touch the news store or the read history start coroutines and
 * return before that work finishes. The path helpers work together: parsePathData uses
 * copyOfFloats, and deepCopyPath and hasSamePathShape act on its output.
 */
package app.core

import app.core.AppUtils3.Companion.createKeyNotAllowedException
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat as ViewCompatApi20
import androidx.core.view.ViewCompat as ViewCompatApi21
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.share.model.ShareLinkContent
import com.google.firebase.auth.FirebaseAuth
import com.elteren.news.radar.R.drawable
import com.elteren.news.radar.R.string
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.push.config.ShortTvEntity
import com.elteren.news.radar.ui.me.login.GoogleLoginHelper
import com.google.firebase.components.Component
import com.google.firebase.components.Dependency
import com.google.firebase.components.Qualified
import app.core.AppUtils2.formatCount
import app.core.ResUtils.getDimension
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.model.News
import info.garlalix.utils.R.dimen
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialKind as ContextualKinds
import kotlinx.serialization.descriptors.SerialKind as EnumKinds
import kotlinx.serialization.descriptors.StructureKind as StructureKinds
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply handleEvent and onError; everything else lives on the companion object and
 * needs no instance.
 */
abstract class AppUtils {
    abstract fun handleEvent(e: AppEvent)

    abstract fun onError(t: Throwable)

    companion object {
        /** Adds [record] to the read history, in the background. */
        @JvmStatic
        fun saveRecord(record: NewsReadEntity) {
            // The insert runs in a coroutine, so saveRecord returns before the row exists and no
            // failure comes back to the caller.
            AppScope.launch {
                Analytics.newsRepository().newsDatabase.newsReadDao().insert(record)
            }
        }

        /** Schedules the resident news job for [scene] (see AppUtils3.scheduleResidentJob). */
        @JvmStatic
        fun scheduleResidentJob(context: Context, scene: String) = AppUtils3.scheduleResidentJob(context, scene)

        /** Whether the notification channel [id] exists (always true before Android 8). */
        @JvmStatic
        fun hasChannel(context: Context, id: String): Boolean {
            // Notification channels only exist from API 26, so on older versions every id counts
            // as present and callers can post without a channel check.
            if (Build.VERSION.SDK_INT < 26) {
                return true
            }
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            // getNotificationChannel gives null for an id that was never created or has been
            // deleted, which makes the result false.
            return manager.getNotificationChannel(id) != null
        }


        /** Makes [language] the app's news language. */
        @JvmStatic
        fun setLanguage(language: String) {
            Analytics.prefs().languageCode = language
        }

        /** The app's image loader, which also sends its fire-and-forget requests. */
        @JvmStatic
        fun getMmkv(context: Context): coil.ImageLoader = coil.Coil.imageLoader(context)

        @JvmStatic fun <T> toImmutableList(list: List<T>): List<T> = ListUtils.toImmutableList(list)

        /** The same read-only copy as [toImmutableList], under the name the image header loader calls. */
        @JvmStatic fun <T> toImmutableList2(list: List<T>): List<T> = toImmutableList(list)

        /** The user agent sent with image requests (see AppUtils2.getUserAgent). */
        @JvmStatic
        suspend fun getUserAgent(): String = AppUtils2.getUserAgent()

        private const val CORE_POOL_CLASS = 9

        val threadPool = SortComparator<Any>(CORE_POOL_CLASS)

        // 位置权限组
        val locationPermissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )

        /** 检查是否具备任一位置信息权限 */
        fun hasLocationPermission(context: Context): Boolean {
            // any stops at the first granted entry, so a grant of coarse location alone already
            // returns true.
            val granted = locationPermissions.any {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
            return granted
        }

        /** 未要求展示权限说明时返回 true */
        fun checkpermissions(activity: Activity, permission: String): Boolean {
            // shouldShowRequestPermissionRationale is also false when the permission was never
            // asked for or was denied for good, so true here does not mean the permission is
            // granted.
            val isRequestRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            return !isRequestRationale
        }

        /** Android 14 起检查是否允许使用全屏 Intent，低版本默认返回 true */
        fun canUseFullScreenIntent(context: Context): Boolean {
            // canUseFullScreenIntent exists only from API 34; a missing NotificationManager is
            // treated as not allowed.
            if (Build.VERSION.SDK_INT >= 34) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                if (manager != null) {
                    return manager.canUseFullScreenIntent()
                }
                return false
            }
            return true
        }


        /**
         * 根据 [AdController2] 提供的 placementId / appId / platform 情况，
         * 从远程广告列表 (collectAdsList) 中查找最匹配的 ecpm 值。
         */
        fun findMatchingEcpm(controller: AdController2): Double {
            // Scans the list in its own order and returns the first match, so which ad wins when
            // several match depends on how collectAdsList happened to fill the list.
            val adsList = collectAdsList()
            // 先查看是否有匹配的appid和placementid去取
            for (item in adsList) {
                // Entries with an eCPM of zero or less can never match, so the controller's own
                // eCPM is used in their place.
                if (item == null || item.getEcpm() <= 0) continue

                // 平台不同则跳过
                if (controller.platform() != item.getPlatform()) continue

                // 测试模式下平台 50001 特殊处理
                if (AmberAdSdk.getInstance().isTestAd &&
                        controller.platform() == 50001
                ) {
                    // In this branch only the part of the placement id after the first "#" is
                    // compared; for "abc#123#x", parts[1] is "123" and the app id is ignored.
                    val rawPlacement = controller.placementId()
                    if (!TextUtils.isEmpty(rawPlacement) && rawPlacement.contains("#")) {
                        val parts = rawPlacement.split("#")
                        if (TextUtils.equals(
                                        parts[1], item.getPlacementId()
                                )
                        ) {
                            return item.getEcpm()
                        }
                    }
                } else {
                    // 普通平台则用appId / placementId 全等匹配
                    if (TextUtils.equals(controller.appId(), item.getAppId())
                            && TextUtils.equals(
                                    controller.placementId(),
                                    item.getPlacementId()
                            )
                    ) {
                        // In this branch a match needs the app id and the placement id both to be
                        // equal as strings. TextUtils.equals counts two nulls as equal.
                        return item.getEcpm()
                    }
                }
            }

            // 没有匹配时回退到原始 ecpm
            return controller.ecpm()
        }

        /** 对指定平台用远程广告列表中匹配到的 ecpm 更新广告位 */
        fun applyMatchedEcpm(controller: AdController2) {
            val platform = controller.platform()
            // Only these three platforms are updated. For 50001, a controller that already has a
            // positive eCPM keeps it. Example: 50001 with ecpm 2.5 returns here, 50001 with 0.0
            // goes on, and 50002 always goes on.
            if (!listOf(50002, 50001, 50044).contains(platform) || platform == 50001 && controller.ecpm() > 0.0) {
                return
            }
            // When nothing in the remote list matches, matchedEcpm takes the controller's own
            // ecpm() value.
            controller.matchedEcpm = findMatchingEcpm(controller)
        }


        /**
         * Whether the first default locale lays text out right to left, worked out once on first
         * use (the guide page's slide runs the other way then).
         */
        @JvmField
        val enabledLazy: Lazy<Boolean> = lazy {
            // Reads only the first locale in the default list and is worked out once, so later
            // locale changes are not seen. LocaleList needs API 24.
            android.text.TextUtils.getLayoutDirectionFromLocale(android.os.LocaleList.getDefault().get(0)) == android.view.View.LAYOUT_DIRECTION_RTL
        }

        /**
         * 收集当前广告配置中所有的 [AdData]，
         * 放到 list 里做匹配
         */
        fun collectAdsList(): ArrayList<AdData> {
            val result = arrayListOf<AdData>()
            val adConfig: Map<String, ControllerData?>? =
                AdConfigManager.getInstance().getAdConfig()
            if (adConfig != null) {
                // Iterating over a copy means changes made to the manager's map while the loop
                // runs cannot disturb it. HashMap order is unspecified, so the order of the result
                // is not fixed either.
                val configCopy: HashMap<String, ControllerData?> = HashMap(adConfig)
                for ((_, controllerData) in configCopy) {
                    if (controllerData?.getAdList() != null) {
                        // Controllers with no ad list and null entries inside a list are skipped,
                        // so the result holds only non-null AdData.
                        for (adData in controllerData.getAdList()!!) {
                            if (adData != null) {
                                result.add(adData)
                            }
                        }
                    }
                }
            }
            return result
        }

        /**
         * 注册登录结果回调。
         */
        @Suppress("UNCHECKED_CAST")
        fun registerLoginResult(
                activityOrFragment: ActivityResultCaller,
                activity: BaseActivity?,
                callback: (Any?) -> Unit
        ): ActivityResultLauncher<*> {
            // The AndroidX result API requires registration before the caller reaches STARTED. The
            // returned launcher has to be kept and launched later, and its result reaches
            // callback.
            val launcher = activityOrFragment.registerForActivityResult(
                    com.facebook.internal.o(1),
                    ResultCallback(18, callback, activity)
            )
            return launcher
        }

        // Below API 33 nothing is registered and null comes back, so callers must treat a missing
        // launcher as nothing to request.
        @Suppress("UNCHECKED_CAST")
        fun registerPermissionResult(
                activityOrFragment: ActivityResultCaller,
                activity: AppCompatActivity?,
                callback: (Any?) -> Unit
        ): ActivityResultLauncher<*>? {
            val launcher: ActivityResultLauncher<*>?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                launcher =
                        activityOrFragment.registerForActivityResult(
                                com.facebook.internal.o(2),
                                ResultCallback(19, callback, activity)
                        )
            } else {
                launcher = null
            }
            return launcher
        }


        /** 判断通知渠道是否开启 */
        fun isChannelEnabled(context: Context, channelId: String): Boolean {
            val info = NotificationManagerCompat.from(context).getNotificationChannelCompat(channelId)
            // A channel the user switched off has IMPORTANCE_NONE. That case, and a lookup that
            // finds no channel, both return false.
            return info != null && info.importance > NotificationManager.IMPORTANCE_NONE
        }


        // ==================== 埋点相关 ====================

        /** 输出 UAC3 埋点日志 */
        fun logUac3Event(eventName: String) {
            // Only writes a log line. The fixed prefix keeps the exchange-rate trace from
            // convertAc30Value easy to filter.
            AdLog.e("UAC3Event==>${eventName}")
        }

        /** 删除缓存的Json文件 */
        fun deleteJsonCache(filename: String?) {
            val dir = getInstrumentDir()
            // Does nothing if the folder cannot be created or no name is given. The result of
            // delete is ignored, so a file that cannot be removed stays where it is.
            if (dir != null && filename != null) {
                val file = File(dir, filename)
                file.delete()
            }
        }

        /** 从文件系统读取Json */
        fun readJsonCache(filename: String?): JSONObject? {
            val dir = getInstrumentDir()
            if (dir != null && filename != null) {
                val file = File(dir, filename)
                try {
                    // Any read or parse failure, a missing file included, lands in the catch. The
                    // file is then deleted so the next read does not meet the same bad file, and
                    // null comes back.
                    val content = Utility.readStreamToString(FileInputStream(file))
                    return JSONObject(content)
                } catch (e: Exception) {
                    deleteJsonCache(filename)
                }
            }
            return null
        }

        /** 缓存Json到文件系统 */
        fun writeJsonCache(filename: String?, content: String?) {
            val dir = getInstrumentDir()
            if (dir != null && filename != null && content != null) {
                val file = File(dir, filename)
                try {
                    // use closes the stream even when write fails. toByteArray encodes as UTF-8.
                    // Write errors are swallowed, so a partial file can remain, and readJsonCache
                    // then deletes it when parsing fails.
                    FileOutputStream(file).use { stream ->
                        stream.write(content.toByteArray())
                    }
                } catch (e: Exception) {
                }
            }
        }

        fun getInstrumentDir(): File? {
            // The folder lives in the cache directory of the context the Facebook SDK holds, so
            // the cache follows that context and not a caller's.
            val cacheDir = FacebookSdk.getApplicationContext().getCacheDir()
            val dir = File(cacheDir, "instrument")
            // mkdirs runs only when the folder is missing. If it fails, the null result makes the
            // cache methods above skip their work.
            if (!dir.exists() && !dir.mkdirs()) {
                return null
            }
            return dir
        }

        /** 获取 Firebase Messaging 使用的 SharedPreferences */
        fun getFirebaseMessagingPrefs(appContext: Context): SharedPreferences {
            val applicationContext = appContext.applicationContext
            // applicationContext can be null on a context that is not fully set up, so the given
            // context is used then. Mode 0 is MODE_PRIVATE.
            return (applicationContext ?: appContext)
                .getSharedPreferences("com.google.firebase.messaging", 0)
        }

        @Suppress("DEPRECATION")
        fun getParcelableCompat(src: Bundle, key: String, clazz: Class<*>): Any? {
            // From API 34 the typed Bundle lookup is used. Below that, the untyped value is read
            // and kept only if it is an instance of clazz. A stored value of another type
            // therefore gives null, not a cast failure later.
            return if (Build.VERSION.SDK_INT >= 34) {
                BundleApi34.getParcelable(src, key, clazz)
            } else {
                val result = src.getParcelable<Parcelable>(key)
                if (clazz.isInstance(result)) result else null
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> getParcelableArrayListCompat(src: Bundle, key: String, clazz: Class<T>): ArrayList<T>? {
            // clazz is only used from API 34. Below that the list is returned as stored and cast
            // without checking, so a wrong element type only shows up when an element is read.
            return if (Build.VERSION.SDK_INT >= 34) {
                BundleApi34.getParcelableArrayList(src, key, clazz) as ArrayList<T>?
            } else {
                src.getParcelableArrayList<Parcelable>(key) as ArrayList<T>?
            }
        }


        /** 判断新闻是否在短剧列表中 */
        fun isInShortTvList(info: News): Boolean {
            // Placeholder news always counts as short TV, even though its link is not looked up.
            if (isPlaceholderNews(info)) {
                return true
            }
            val remoteList = AppRemoteConfig.shortTvList().values as Iterable<*>
            // Matches by exact equality of the entry url and the news link. The main list is
            // searched first and the fallback list only when it has no match. Each value is cast
            // to ShortTvEntity.
            val configEntry = remoteList.firstOrNull { entry ->
                (entry as ShortTvEntity).url == info.link
            }
            if (configEntry != null) return true
            val fallbackList = AppRemoteConfig.shortTvFallbacks().values
            return fallbackList.any { (it as ShortTvEntity).url == info.link }
        }

        /**
         * 判断新闻是否为占位符新闻。
         * @param news 要判断的新闻对象
         * @return 如果是占位符新闻则返回 true，否则返回 false
         */
        fun isPlaceholderNews(news: News): Boolean {
            // -1 is the id a placeholder carries; getOrIssueId hands the same -1 on to the summary
            // page.
            return news.id == -1L
        }

        /**
         * The id the summary page opens [news] by: its own id (-1 for a placeholder news, see
         * [isPlaceholderNews]).
         */
        @JvmStatic
        fun getOrIssueId(news: News): Long = news.id

        // 工具方法
        fun setCommentCountText(
                textView: AppCompatTextView,
                book: News
        ) {
            // A count of zero shows nothing rather than "0"; other counts go through formatCount.
            textView.text = if (book.commentCount == 0) {
                ""
            } else {
                formatCount(book.commentCount)
            }
        }

        /** 点赞事件 */
        fun toggleLike(
                target: TextView,
                news: News,
                source: String?
        ) {
            // The animation plays only when going from not liked to liked; un-liking changes the
            // count silently.
            if (!news.isLike) {
                AnimationUtils.playLikeAnimation(target)
            }
            // The count is changed before the flag flips, so it reads the old state. Example: 5
            // likes and not liked gives 6 likes and liked.
            if (news.isLike) {
                news.likeCount -= 1
            } else {
                news.likeCount += 1
            }
            news.isLike = !news.isLike
            // The view is redrawn and the event posted with the same, already changed News object,
            // so every listener sees the new count and flag.
            bindLikeCount(target, news, source)
            val likeEvent = NewsChangeEvent(NewsChangeType.LIKE_CHANGE, news)
            SharedEventBus.flowFor(NewsChangeEvent::class.java).post(likeEvent)
            // The work is tagged from the new state: "news_like" after liking, "news_unlike" after
            // un-liking.
            if (news.isLike) {
                PushNotifier.scheduleNewsMoreWork(news.id, news.sourceId, "news_like", "")
            } else {
                PushNotifier.scheduleNewsMoreWork(news.id, news.sourceId, "news_unlike", "")
            }
        }

        /** 点赞数量展示 */
        fun bindLikeCount(
                tz: TextView,
                news: News,
                source: String?
        ) {
            // In the follow list zero first becomes "0" and the branch below turns it into "".
            // Elsewhere zero is "" straight away, so a count of zero shows nothing in both cases.
            tz.text = when {
                news.likeCount == 0 && source == FollowViewModel.followTag -> "0"
                news.likeCount == 0 -> ""
                else -> formatCount(news.likeCount)
            }
            // The follow list shows the count inside the likes string resource and has no icon.
            // Example: 1200 likes shows formatCount(1200) placed in that string.
            if (source == FollowViewModel.followTag) {
                tz.text = if (tz.text == "0") {
                    ""
                } else {
                    tz.resources.getString(string.likes, tz.text)
                }
                return
            }
            // The icon follows the like flag as it is after any toggle.
            val iconRes = if (news.isLike) {
                drawable.ic_like_selected
            } else {
                drawable.ic_like
            }
            val icon = ContextCompat.getDrawable(tz.context, iconRes)
            // Related items use a 20dp icon and all others 24dp. setCompoundDrawables draws with
            // the bounds set here, not the drawable's own size, so without setBounds the icon
            // would not show at the wanted size.
            val newSize = if ("related" == source) getDimension(dimen.dp_20) else getDimension(dimen.dp_24)
            //设置icon的大小
            icon?.setBounds(0, 0, newSize.toInt(), newSize.toInt())
            //设置left drawable
            tz.setCompoundDrawables(icon, null, null, null)
        }

        /** 将 tint mode 数值转换为 PorterDuff.Mode，无法识别时返回默认值 */
        fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode): PorterDuff.Mode {
            // Turns the numbers used for a tint mode into the matching mode: 14 gives MULTIPLY and
            // 16 gives ADD. Any number not listed, such as 7, gives defaultMode.
            return when (value) {
                3 -> PorterDuff.Mode.SRC_OVER
                5 -> PorterDuff.Mode.SRC_IN
                9 -> PorterDuff.Mode.SRC_ATOP
                14 -> PorterDuff.Mode.MULTIPLY
                15 -> PorterDuff.Mode.SCREEN
                16 -> PorterDuff.Mode.ADD
                else -> defaultMode
            }
        }

        /** 标记新闻已读 */
        fun markNewsRead(info: News) {
            // News already flagged as read does nothing: no view work is sent and no read count
            // changes.
            if (info.isRead) {
                return
            }
            // The "news_view" work is scheduled before the store is checked, so it is sent even if
            // the store already marks the news as read.
            PushNotifier.scheduleNewsMoreWork(info.id, info.sourceId, "news_view", "")
            // The store work runs on the IO dispatcher, and the method returns before any of it
            // finishes.
            Analytics.scope.launch(Dispatchers.IO) {
                // The book's read count goes up before the news row is checked, so it also rises
                // for news that the store already marks as read.
                val book = newsStore.getNewsBook(info.pubId)
                if (book != null) {
                    book.readCount += 1
                    newsStore.updateBook(book)
                }
                // The flag is refreshed from the row with the same link. A null link is looked up
                // as the empty string, and if no row exists the flag becomes false.
                info.isRead = newsStore.getNewsByLink(info.link.orEmpty())
                        ?.isRead ?: false
                newsStore.getNewsByLink(info.link.orEmpty())
                        ?.also { info.isRead = it.isRead }
                // A stored row marked read ends the work here, so the news is never inserted
                // twice.
                if (info.isRead) {
                    return@launch
                }
                // The read time is stamped just before insertion. The flag is set only after
                // insertNews returns, so a failed insert leaves it false.
                info.readTime = System.currentTimeMillis()
                newsStore.insertNews(info)
                info.isRead = true
            }
        }

        fun bindVideoIcon(vg: ImageView, info: News?) {
            // The icon shows only when isVideo is true; null news or a false flag hide it.
            val isShortTv = info?.isVideo == true
            vg.visibility = if (isShortTv) View.VISIBLE else View.GONE
            val videoMargin = getDimension(dimen.dp_5).toInt()
            // 3dp start padding and 5dp top and bottom, with no end padding.
            vg.setPadding(getDimension(dimen.dp_3).toInt(), videoMargin, 0, videoMargin)
        }

        fun <T> flowWithLifecycle(
                flow: Flow<T>,
                lifecycle: Lifecycle
        ): Flow<T> {
            // The upstream is collected only while the lifecycle is at least STARTED. It is
            // cancelled below that and started again from the beginning when STARTED returns.
            return flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        }

        /** 判断 View 是否为从右到左布局 */
        fun isRtl(view: View): Boolean {
            // Reads the view's resolved layout direction, not the locale's.
            return view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }

        /** 保存初始 padding 并在 View 收到 WindowInsets 时回调 */
        fun doOnApplyWindowInsets(view: View, listener: InsetsListener) {
            // The padding is read before any insets arrive and handed to the adapter with the
            // listener, so each insets dispatch starts from these first values.
            val paddingStart = view.paddingStart
            val paddingTop = view.paddingTop
            val paddingEnd = view.paddingEnd
            val paddingBottom = view.paddingBottom
            val initialPadding = RelativePadding()
            initialPadding.start = paddingStart
            initialPadding.top = paddingTop
            initialPadding.end = paddingEnd
            initialPadding.bottom = paddingBottom
            ViewCompatApi21.setOnApplyWindowInsetsListener(view, InsetsListenerAdapter(listener, initialPadding))
            // An attached view can request insets now. A detached one has no window to dispatch
            // from, so an attach-state listener is added in its place.
            if (view.isAttachedToWindow) {
                ViewCompatApi20.requestApplyInsets(view)
                return
            }
            view.addOnAttachStateChangeListener(RequestInsetsOnAttachListener())
        }

        // With no earlier error, a failure from close is thrown to the caller. With an earlier
        // error, a close failure is added to result through addSuppressedException, so the first
        // error stays the one reported.
        fun closeSafely(closeable: Closeable?, result: Throwable?) {
            if (closeable == null) return
            if (result == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                result.addSuppressedException(closeException)
            }
        }

        /** dp 转 px */
        fun dpToPx(context: Context, dpValue: Int): Float {
            // Scales by the display density. Example: 16dp at density 2.0 gives 32f.
            return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dpValue.toFloat(),
                    context.resources.displayMetrics
            )
        }

        /** 将字节数组转换为IP字符串 */
        fun formatIpv4(bytes: ByteArray): String {
            val sb = StringBuilder()
            sb.append(bytes[0].toInt() and 0xFF).append('.')
                .append(bytes[1].toInt() and 0xFF).append('.')
                .append(bytes[2].toInt() and 0xFF).append('.')
                .append(bytes[3].toInt() and 0xFF)
            return sb.toString()
        }

        /** 获取IP地址字节长度 */
        fun getAddressLength(family: Int): Int = when (family) {
            // Family 1 gives 4 and family 2 gives 16. Any other value throws, so callers must pass
            // one of these two.
            1 -> 4
            2 -> 16
            else -> throw IllegalArgumentException("unknown address family")
        }

        /** 转为只读 List */
        fun toUnmodifiableList(list: List<*>): List<*> {
            // A list of two or more is copied before being wrapped, so later changes to the input
            // are not seen and the wrapper refuses changes.
            return when (list.size) {
                0 -> EmptyValue.EMPTY
                1 -> Collections.singletonList(list.first())
                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        /** 转为只读 Map */
        fun toUnmodifiableMap(map: Map<*, *>): Map<*, *> {
            // LinkedHashMap keeps the input's iteration order in the copy; a single entry becomes
            // a singletonMap.
            return when (map.size) {
                0 -> emptyMap<Any?, Any?>()
                1 -> {
                    val entry = map.entries.first()
                    Collections.singletonMap(entry.key, entry.value)
                }
                else -> Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }


        // ==================== 动画插值 ====================

        /** 线性插值 */
        fun lerpFloat(a: Float, b: Float, progress: Float): Float {
            // progress 0 gives a and 1 gives b; a of 10, b of 20 and progress 0.5 give 15.
            // progress is not clamped, so values outside 0..1 extrapolate.
            return a * (1.0f - progress) + b * progress
        }

        // ==================== Facebook 工具 ====================

        /** 判断线程堆栈中是否存在非点击/触摸回调触发的 Facebook SDK 调用 */
        fun hasFacebookFrame(thread: Thread): Boolean {
            // Any Facebook frame outside the codeless and suggestedevents packages returns true at
            // once.
            val stackTrace = thread.stackTrace ?: return false
            for (frame in stackTrace) {
                val className = frame.className
                if (className.startsWith("com.facebook")) {
                    val clsName = frame.className
                    val isAccessibility = clsName.startsWith("com.facebook.appevents.codeless") ||
                            clsName.startsWith("com.facebook.appevents.suggestedevents")

                    // Inside those two packages, frames whose method name starts with onClick,
                    // onItemClick or onTouch are passed over. Any other frame there returns true,
                    // so only a stack with nothing but click and touch frames gives false.
                    if (!isAccessibility) {
                        return true
                    }

                    val method = frame.methodName
                    if (method.startsWith("onClick") || method.startsWith("onItemClick") || method.startsWith(
                                    "onTouch"
                            )
                    ) {
                        continue
                    }
                    return true
                }
            }
            return false
        }

        /** 上报 instrument 报告 */
        fun uploadInstrumentReports(callId: String?, json: JSONArray, callback: GraphRequest.Callback?) {
            // An empty report array sends nothing, and the callback is never called.
            if (json.length() == 0) {
                return
            }
            val jArray = JSONObject()
            try {
                // The whole report array goes in as one string under callId. The data processing
                // options are then copied in as top-level fields beside it.
                jArray.put(callId, json.toString())
                val basicParams = Utility.dataProcessingOptions
                if (basicParams != null) {
                    val iter = basicParams.keys()
                    while (iter.hasNext()) {
                        val key = iter.next()
                        jArray.put(key, basicParams.get(key))
                    }
                }
            } catch (e: JSONException) {
                // A JSON failure also ends without sending and without calling the callback.
                return
            }
            // Posts to "<app id>/instruments" with a null access token. executeAsync returns at
            // once, and the response reaches the callback.
            GraphRequest.newPostRequest(
                    null,
                    String.format("%s/instruments", FacebookSdk.getApplicationId()),
                    jArray,
                    callback
            ).executeAsync()
        }

        fun syncNewsState(info: News) {
            // Copies the stored read and like flags onto the given object in a coroutine. If no
            // row has the link, the flags stay as they were, and callers only see the change once
            // the coroutine has run.
            Analytics.scope.launch {
                val news = newsStore.getNewsByLink(info.link.orEmpty())
                if (news != null) {
                    info.isRead = news.isRead
                    info.isLike = news.isLike
                }
            }
        }

        fun buildShareParams(uuid: UUID, content: ShareLinkContent): Bundle {
            // Only checked for null. The uuid does not go into the bundle.
            Validate.notNull(uuid, "callId")
            val platformBundle = Bundle()
            Utility.putUri(platformBundle, "com.facebook.platform.extra.LINK", content.contentUrl)
            Utility.putNonEmptyString(platformBundle, "com.facebook.platform.extra.PLACE", content.placeId)
            Utility.putNonEmptyString(platformBundle, "com.facebook.platform.extra.REF", content.ref)
            // Data failures are always marked as not fatal for this share.
            platformBundle.putBoolean("com.facebook.platform.extra.DATA_FAILURES_FATAL", false)
            val people = content.peopleIds
            // The people list is copied into an ArrayList only when it has entries.
            if (!Utility.isNullOrEmpty(people)) {
                platformBundle.putStringArrayList(
                        "com.facebook.platform.extra.FRIENDS",
                        ArrayList(people!!)
                )
            }
            Utility.putNonEmptyString(platformBundle, "com.facebook.platform.extra.TITLE", content.contentTitle)
            Utility.putNonEmptyString(platformBundle, "com.facebook.platform.extra.DESCRIPTION", content.contentDescription)
            Utility.putUri(platformBundle, "com.facebook.platform.extra.IMAGE", content.imageUrl)
            return platformBundle
        }

        // ==================== 其他工具 ====================


        fun deepCopyPath(source: Array<PathCommand>): Array<PathCommand> =
                Array(source.size) { PathCommand(source[it]) }

        // Works like Arrays.copyOf: a negative size throws, a shorter size truncates and a longer
        // one pads with zeros. Example: [1, 2, 3] with size 2 gives [1, 2], and with size 5 gives
        // [1, 2, 3, 0, 0].
        fun copyOfFloats(original: FloatArray, newSize: Int): FloatArray {
            if (newSize < 0) throw IllegalArgumentException()
            val n = original.size
            if (n < 0) throw ArrayIndexOutOfBoundsException()
            val copyLength = min(newSize, n)

            val result = FloatArray(newSize)
            System.arraycopy(original, 0, result, 0, copyLength)
            return result
        }

        fun hasSamePathShape(
                lhs: Array<PathCommand>?,
                rhs: Array<PathCommand>?
        ): Boolean {
            // A null array never matches, not even another null.
            if (lhs == null || rhs == null) {
                return false
            }
            if (lhs.size != rhs.size) {
                return false
            }
            for (index in lhs.indices) {
                val l = lhs[index]
                val r = rhs[index]
                // Only the command letters and the parameter counts are compared, not the values,
                // so paths that differ only in coordinates have the same shape.
                if (l.command != r.command || l.params.size != r.params.size) {
                    return false
                }
            }
            return true
        }

        // Splits the path string at command letters and parses the numbers after each letter.
        // Example: "M10,20L30-5z" gives M(10, 20), L(30, -5) and z with no parameters.
        fun parsePathData(pathData: String): Array<PathCommand> {
            val list = mutableListOf<PathCommand>()
            var start = 0
            // The first character always starts a segment, so end begins at 1 and the scan looks
            // for the next letter from there.
            var end = 1
            while (end < pathData.length) {
                while (end < pathData.length) {
                    val c = pathData[end]
                    val isCommandToken = (c - 'A') * (c - 'Z') <= 0 || (c - 'a') * (c - 'z') <= 0
                    // e and E are exponent markers inside numbers, not commands, so they never end
                    // a segment; "L1e2" stays one segment.
                    if (isCommandToken && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                val segment = pathData.substring(start, end).trim()
                // A segment that is empty after trimming, such as leading spaces, is dropped.
                if (segment.isNotEmpty()) {
                    val params = when (segment[0]) {
                        'z', 'Z' -> FloatArray(0)
                        else -> {
                            try {
                                // Each number takes at least one character, so the segment length
                                // is an upper bound on the count. copyOfFloats later cuts the
                                // array to the numbers actually found.
                                val parsedParams = FloatArray(segment.length)
                                val limit = segment.length
                                var cursor = 1
                                var lastParamIndex = 0
                                while (cursor < limit) {
                                    var afterExponent = false
                                    var seenDot = false
                                    var stopScanning = false
                                    var endParamIndex = false
                                    var scanCursor = cursor
                                    while (scanCursor < segment.length) {
                                        val ch = segment[scanCursor]
                                        when (ch) {
                                            ' ' -> {
                                                afterExponent = false
                                                stopScanning = true
                                            }

                                            'e', 'E' -> {
                                                // Marks that the next character may be the
                                                // exponent's sign, so "1e-3" stays one number.
                                                afterExponent = true
                                            }

                                            ',' -> {
                                                afterExponent = false
                                                stopScanning = true
                                            }

                                            '-' -> {
                                                // 负号不在开头时开始一个新数字；
                                                // 紧接在 e/E 之后的负号属于指数部分，继续向后查找。
                                                if (scanCursor != cursor && !afterExponent) {
                                                    endParamIndex = true
                                                    stopScanning = true
                                                }
                                                afterExponent = false
                                            }

                                            '.' -> {
                                                if (!seenDot) {
                                                    seenDot = true
                                                } else {
                                                    // 第二个小数点开始一个新数字
                                                    endParamIndex = true
                                                    stopScanning = true
                                                }
                                                afterExponent = false
                                            }

                                            else -> {
                                                afterExponent = false
                                            }
                                        }
                                        if (stopScanning) {
                                            break
                                        }
                                        scanCursor++
                                    }
                                    // Two separators in a row give an empty range, which is
                                    // skipped, so no zero is stored for it.
                                    if (cursor < scanCursor) {
                                        parsedParams[lastParamIndex] =
                                                segment.substring(cursor, scanCursor).toFloat()
                                        lastParamIndex++
                                    }
                                    // A number ended by a minus or a second dot starts again at
                                    // that same character. One ended by a space or comma steps
                                    // past the separator.
                                    cursor =
                                        if (endParamIndex) scanCursor else scanCursor + 1
                                }
                                copyOfFloats(parsedParams, lastParamIndex)
                            } catch (exception: NumberFormatException) {
                                // A bad number is reported together with the whole segment text it
                                // came from.
                                throw RuntimeException("error in parsing \"$segment\"", exception)
                            }
                        }
                    }
                    list.add(PathCommand(segment[0], params))
                }
                start = end
                end++
            }
            // When the last segment is a single letter, the outer loop stops before reaching it,
            // so it is added here with no parameters, as with the trailing "z". An empty string
            // adds nothing because start is not below the length.
            if (end - start == 1 && start < pathData.length) {
                list.add(PathCommand(pathData[start], FloatArray(0)))
            }
            return list.toTypedArray()
        }

        internal fun buildClassSerialDescriptor(
                serialName: String,
                typeParameters: Array<SerialDescriptor>,
                builderAction: (ClassSerialDescriptorBuilder) -> Unit
        ): SerialDescriptorImpl {
            // Blank names are refused before the builder runs.
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            val builder = ClassSerialDescriptorBuilder(serialName)
            builderAction(builder)
            // The element count is read after builderAction has run, so every element must be
            // added inside the action.
            return SerialDescriptorImpl(
                    serialName,
                    StructureKinds.CLASS,
                    builder.elementNames.size,
                    typeParameters.toList(),
                    builder
            )
        }

        internal fun buildSerialDescriptor(
                serialName: String,
                kind: SerialKind,
                typeParameters: Array<SerialDescriptor>,
                builder: (ClassSerialDescriptorBuilder) -> Unit
        ): SerialDescriptorImpl {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            // CLASS is refused here so class descriptors come only from
            // buildClassSerialDescriptor.
            if (kind == StructureKinds.CLASS) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val descriptorBuilder = ClassSerialDescriptorBuilder(serialName)
            builder(descriptorBuilder)
            return SerialDescriptorImpl(
                    serialName,
                    kind,
                    descriptorBuilder.elementNames.size,
                    typeParameters.toList(),
                    descriptorBuilder
            )
        }

        fun unwrapInlineDescriptor(
                desc: SerialDescriptor,
                module: EncoderModule
        ): SerialDescriptor {
            // A contextual descriptor whose class can be found has that class registered with the
            // module and is returned unchanged. One without a class also falls through to return
            // desc.
            if (desc.kind == ContextualKinds.CONTEXTUAL) {
                desc.findKClass()?.let { klass ->
                    module.registerContextual(klass, EmptyValue.EMPTY)
                    return desc
                }
            } else if (desc.isInline) {
                // Inline descriptors are unwrapped through element 0 until a non-inline descriptor
                // is reached, so nested inline wrappers collapse to the innermost one.
                return unwrapInlineDescriptor(
                        desc.getElementDescriptor(0),
                        module
                )
            }
            return desc
        }

        fun selectCollectionKind(json: JsonContext, desc: SerialDescriptor): WriteMode {
            return when (desc.kind) {
                is PolymorphicKind -> WriteMode.POLY_OBJ
                StructureKinds.LIST -> WriteMode.LIST
                StructureKinds.MAP -> {
                    // The key descriptor is unwrapped first, so an inline wrapper around a
                    // primitive still counts as a primitive key.
                    val keyDesc = unwrapInlineDescriptor(desc.getElementDescriptor(0), json.module)
                    val keyKind = keyDesc.kind
                    // Primitive and enum keys give MAP. Other keys give LIST only when structured
                    // map keys are allowed. Example: Map<Int, String> gives MAP, while a
                    // class-typed key throws unless that option is set.
                    if (keyKind is PrimitiveKind || keyKind == EnumKinds.ENUM) {
                        WriteMode.MAP
                    } else if (json.config.allowStructuredMapKeys) {
                        WriteMode.LIST
                    } else {
                        throw createKeyNotAllowedException(keyDesc)
                    }
                }

                else -> WriteMode.OBJ
            }
        }

        fun validateDnsTtl(value: Long) {
            // Accepts 0 up to Int.MAX_VALUE inclusive. Both -1 and 2147483648 throw.
            if (value < 0L || value > Integer.MAX_VALUE) {
                throw DnsTtlException("Invalid DNS TTL: $value")
            }
        }

        /** 检查组件依赖：重复提供同一接口或存在依赖环时抛出异常 */
        @Suppress("UNCHECKED_CAST")
        fun detectCycles(components: ArrayList<*>) {
            // Graph nodes are grouped by provided interface plus a set flag. Components whose
            // type is value count as single providers; the others share a set key.
            val keyToNodes = HashMap<ComponentKey, MutableSet<ComponentNode>>(components.size)
            // Each component gets a single node, even when it provides several interfaces, so
            // counting nodes later matches counting components.
            for (item in components) {
                val component = item as Component<*>
                val node = ComponentNode(component)
                for (providedInterface in component.providedInterfaces as Set<Qualified<*>>) {
                    val isSingle = component.isValue
                    val key = ComponentKey(providedInterface, !isSingle)
                    if (!keyToNodes.containsKey(key)) {
                        keyToNodes[key] = HashSet()
                    }
                    val nodes = keyToNodes[key]!!
                    // A second value component for the same interface throws. Set components share
                    // a key and may be many. A value component and a set component for the same
                    // interface use different keys, so they do not clash.
                    if (nodes.isNotEmpty() && isSingle) {
                        throw IllegalArgumentException("Multiple components provide $providedInterface.")
                    }
                    nodes.add(node)
                }
            }
            for (nodes in keyToNodes.values) {
                for (node in nodes) {
                    for (dependency in node.component.dependencies as Set<Dependency>) {
                        // Only direct-injection dependencies make edges, so other dependency kinds
                        // can loop without being reported. A dependency that no component provides
                        // is skipped, not reported.
                        if (dependency.isDirectInjection) {
                            val providers = keyToNodes[ComponentKey(dependency.getInterface(), dependency.isSet)]
                                    ?: continue
                            for (provider in providers) {
                                // Edges go both ways: the node records its provider, and the
                                // provider records the node among its dependents.
                                node.dependencies.add(provider)
                                provider.dependents.add(node)
                            }
                        }
                    }
                }
            }
            val allNodes = HashSet<ComponentNode>()
            for (nodes in keyToNodes.values) {
                allNodes.addAll(nodes)
            }
            // Topological peeling: start from the nodes nothing depends on. Removing a node frees
            // each dependency whose last dependent it was.
            val roots = HashSet<ComponentNode>()
            for (node in allNodes) {
                if (node.dependents.isEmpty()) {
                    roots.add(node)
                }
            }
            var processed = 0
            while (roots.isNotEmpty()) {
                val node = roots.iterator().next()
                roots.remove(node)
                processed++
                for (dependency in node.dependencies as Set<ComponentNode>) {
                    dependency.dependents.remove(node)
                    if (dependency.dependents.isEmpty()) {
                        roots.add(dependency)
                    }
                }
            }
            // Every component peeled means no cycle, so the method returns without an error.
            if (processed == components.size) {
                return
            }
            val cycleComponents = ArrayList<Any?>()
            for (node in allNodes) {
                // Nodes left with both dependents and dependencies are reported. Besides the
                // members of a cycle, this can include nodes lying between cycles.
                if (node.dependents.isNotEmpty() && node.dependencies.isNotEmpty()) {
                    cycleComponents.add(node.component)
                }
            }
            throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycleComponents.toTypedArray()))
        }

        fun createGoogleLoginHelper(
                activity: BaseActivity,
                lifecycle: Lifecycle
        ): GoogleLoginHelper {
            val helper = GoogleLoginHelper(lifecycle)
            // The helper gets only a weak reference, so it does not keep the activity alive.
            val activityRef = WeakReference(activity)
            helper.activityRef = activityRef
            val currentActivity = activityRef.get()
            // With the activity present, the helper gets Firebase auth and the sign-in client and
            // starts observing the lifecycle. Without it, only a log line is written, and the
            // helper is returned without those fields and without observing.
            if (currentActivity != null) {
                helper.firebaseAuth = FirebaseAuth.getInstance()
                helper.signInClient = MultiValueWrapper(currentActivity as Context)
                lifecycle.addObserver(helper)
                return helper
            }
            val logger = AppLogger.tree
            logger.tag("GoogleLoginHelper")
            logger.log("initialize:当前Activity 已被回收 ")
            return helper
        }

        /** 事件名包含 _ac30_ 时按远程配置的汇率换算金额与货币单位 */
        fun convertAc30Value(
                value: Double,
                eventName: String,
                currency: String?
        ): ResourceHolder {
            var finalValue = value
            var finalCurrency = currency
            // Only event names containing "_ac30_" are converted. Other names come back with their
            // value and currency unchanged.
            if (eventName.contains("_ac30_")) {
                logUac3Event("货币单位切换 - 初始 eventName = ${eventName} ; value = ${value} ; currency = ${currency} ; ")
                try {
                    // This runs before remoteConfig() is read. A failure here falls into the catch
                    // like any parse error.
                    LifecycleScopes.ensureInitialized()
                    LifecycleScopes.remoteConfig().run {
                        val config = getString("lib_ad_uac30_exchange_rate")
                        logUac3Event("货币单位切换 - 远程配置 lib_ad_uac30_exchange_rate:$config")
                        val jsonObject =
                                JSONObject(config)
                        val targetValue = jsonObject.getString("currency")
                        val exchangeRate = jsonObject.getDouble("exchange_rate")
                        val exchangeValue = (finalValue * exchangeRate)
                        // Value and currency are set only after both fields have been read, so any
                        // failure leaves both at their inputs.
                        finalValue = exchangeValue
                        finalCurrency = targetValue
                        logUac3Event("货币单位切换 - 转换结果 ; exchange_rate = ${exchangeRate} ; exchange_value = ${exchangeValue} ; currency = ${targetValue} ; ")
                    }
                } catch (e: Exception) {
                    logUac3Event("货币单位切换 - 远程配置:解析错误")
                    e.printStackTrace()
                }
                logUac3Event("货币单位切换 - 最终提交 eventName = ${eventName} ; value = ${finalValue} ; currency = ${finalCurrency} ; ")
            }
            return ResourceHolder(finalValue, false, finalCurrency, 14)
        }

        // Labels depend on the constants' declaration order, so reordering ConsentState changes
        // them. The JvmName avoids a JVM clash with the getLocationAccuracyLabel(state) method
        // below, since both take a ConsentState.
        @JvmName("locationAccuracyLabelOf")
        fun ConsentState.getLocationAccuracyLabel(): String = when (this.ordinal) {
            1 -> "precise"
            2 -> "approx"
            4 -> "never"
            else -> "none"
        }

        // Ordinals not listed give an empty label, not a fallback word.
        fun ConsentState.getTrackingFlagLabel(): String = when (this.ordinal) {
            0 -> "true"
            3 -> "false"
            4 -> "never"
            else -> ""
        }

        //评论列表
        fun updateCommentCount(news: News, isComment: Boolean, comment: NetworkComment) {
            if (isComment) {
                news.commentCount += 1
            } else {
                // Example: with a count of 10, deleting a root comment with 3 replies leaves 6. A
                // count of 2 minus a root with 5 replies is clamped to 0.
                if (comment.isRootComment()) {
                    // 删除根评论时连同其回复一起扣除
                    val s = 1 + comment.replyCount
                    news.commentCount = max(0, news.commentCount - s)
                } else {
                    // Deleting a reply takes off one, and never goes below zero.
                    if (news.commentCount > 0) {
                        news.commentCount -= 1
                    }
                }
            }
            // Two events go out: one with the changed News for views bound to it, and one carrying
            // the comment and whether it was added or deleted.
            val forumPostListener = NewsChangeEvent(NewsChangeType.COMMENT_CHANGE, news)
            SharedEventBus.flowFor(NewsChangeEvent::class.java).post(forumPostListener)
            val event = (if (isComment) EventType.ADD else EventType.DELETE)
            SharedEventBus.flowFor(FeedEvent::class.java).post(FeedEvent(event, comment, news))
            // Afterwards the stored read and like flags are copied back onto news in the
            // background.
            syncNewsState(news)
        }

        // A plain method form of the extension, for callers that cannot use extension syntax.
        fun getLocationAccuracyLabel(state: ConsentState): String = state.getLocationAccuracyLabel()

        /** A permission is permanently denied when it is not granted and the system no longer shows its rationale. */
        fun isPermissionPermanentlyDenied(activity: Activity, permission: String): Boolean =
            ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? = ViewFinder.findChildViewById(id, view)

        /** Sends [name] with [values] through [tracker], or through the app's tracker. */
        @JvmStatic
        fun logEvent(tracker: Any?, name: String, values: Array<Pair<String, String>> = emptyArray()) {
            // Any tracker that is not an AnalyticsTracker2, null included, falls back to the app's
            // tracker. The values are spread as separate pairs.
            val target = tracker as? AnalyticsTracker2 ?: Analytics.tracker()
            target.sendEvent(name, *values)
        }

        /** The scheduler of the app's one-time background works. */
        @JvmStatic
        fun workScheduler(): PushWorkScheduler = PushWorkScheduler(Analytics.application())
    

        /** Registers the location permission request (fine and coarse) of [activity]; the answer goes to [callback]. */
        @JvmStatic
        fun registerLocationLauncher(
                caller: ActivityResultCaller,
                activity: AppCompatActivity,
                callback: ActivityResultCallback<Any?>
        ): ActivityResultLauncher<Array<String>> =
                caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                    // The result handed to callback is a map from each requested permission to
                    // whether it was granted.
                    callback.onActivityResult(it)
                }

        /** Registers the notification permission request of [activity]; the answer goes to [callback]. */
        @JvmStatic
        fun registerNotificationLauncher(
                caller: ActivityResultCaller,
                activity: AppCompatActivity,
                callback: ActivityResultCallback<Any?>
        ): ActivityResultLauncher<String> =
                caller.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                    // The result handed to callback is a single Boolean saying whether the
                    // permission was granted.
                    callback.onActivityResult(it)
                }
        // The JvmName keeps this from clashing on the JVM with the other findChildViewById,
        // because both take an Int and a View.
        @JvmName("findChildViewByIdOf")
        fun findChildViewById(id: Int, view: android.view.View): android.view.View? = ViewBindingUtils.findChildViewById(id, view)

        /** The app's event tracker. */
        @JvmStatic
        fun tracker(): AnalyticsTracker2 = Analytics.tracker()
    }
}


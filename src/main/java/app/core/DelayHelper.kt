package app.core

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import com.elteren.news.radar.push.config.NewsServerConfigEntity
import com.elteren.news.radar.push.config.ServerParams
import info.garlalix.news.model.News
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Delays, the news-opening and item-callback defaults of the list listeners, and small helpers
 * of the push and share code.
 */
object DelayHelper {
    /** The screen that an alert opened from a widget goes back to. */
    const val WEATHER = "weather"

    @JvmStatic
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    @JvmStatic
    suspend fun delayMillis(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /** Runs a block once a time has passed, unless the handle it gives is disposed first. */
    fun interface Timeouts {
        fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle
    }

    private val timer = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "app-timeout-timer").apply { isDaemon = true }
    }

    /** What times timeouts in [context]: its dispatcher if it can, else a shared timer thread. */
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun getDelay(context: CoroutineContext): Timeouts {
        val delay = context[ContinuationInterceptor] as? Delay
        if (delay != null) return Timeouts { timeMillis, block, blockContext -> delay.invokeOnTimeout(timeMillis, block, blockContext) }
        return Timeouts { timeMillis, block, _ ->
            val future = timer.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
            DisposableHandle { future.cancel(false) }
        }
    }

    @JvmStatic
    fun checkParallelism(parallelism: Int) {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }

    /** Opens the summary page of [news], counting the click under [from]. */
    @JvmStatic
    fun openNews(context: Context, news: News?, from: String?) {
        if (news == null) return
        NewsAnalytics.trackNewsClick(news, from)
        NewsNotifier.startSummaryActivity(context, news, from, false)
    }

    // The item callbacks that a listener needn't handle: by default they do nothing.
    @JvmStatic
    fun onSourceClicked(holder: Any?) {}
    @JvmStatic
    fun onChannelClicked(holder: Any?) {}
    @JvmStatic
    fun onFollowClicked(holder: Any?) {}
    @JvmStatic
    fun handleSelected(item: Any?) {}
    @JvmStatic
    fun handleReselected(item: Any?) {}
    @JvmStatic
    fun handleChanged(item: Any?) {}
    @JvmStatic
    fun onStateUpdated(item: Any?) {}
    @JvmStatic
    fun onSourceStateChanged(item: Any?) {}
    @JvmStatic
    fun onStateSelected(item: Any?) {}
    @JvmStatic
    fun markClicked(item: Any?) {}

    /** Takes the conversation shortcuts [ids] off the launcher. */
    @JvmStatic
    fun removeShortcuts(context: Context, ids: List<String>) {
        ShortcutManagerCompat.removeLongLivedShortcuts(context, ids)
    }

    /** Puts [uris] in the clip data of [intent] too, with read permission, as shares need. */
    @JvmStatic
    fun attachUris(intent: Intent, uris: List<Uri>) {
        if (uris.isEmpty()) return
        val clip = ClipData(null, arrayOf(intent.type ?: "*/*"), ClipData.Item(uris[0]))
        for (i in 1 until uris.size) {
            clip.addItem(ClipData.Item(uris[i]))
        }
        intent.clipData = clip
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /** A short key of [text] (its MD5, in hex), for remembering which content was pushed last. */
    @JvmStatic
    fun digest(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun buildCacheKey(text: String): String = digest(text)

    /** A warning grade as its upper-case first letter: "orange" gives "O", "red" "R". */
    @JvmStatic
    fun normalizeGrade(grade: String?): String = (grade ?: "").trim().take(1).uppercase(Locale.ROOT)

    /** The server's news parameters as request parameters, under their JSON names; unset ones are left out. */
    @JvmStatic
    fun toQueryMap(params: ServerParams): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        params.contentGroup?.let { map["content_group"] = it }
        params.timeRange?.let { map["time_range"] = it.toString() }
        params.dataCount?.let { map["data_count"] = it.toString() }
        params.changeTitle?.let { map["change_title"] = it.toString() }
        params.customParam?.let { map["custom_param"] = it.toString() }
        return map
    }

    @JvmStatic
    fun parseParams(params: ServerParams): Map<String, String> = toQueryMap(params)

    @JvmStatic
    fun parseParams(config: NewsServerConfigEntity): Map<String, String>? = config.params?.let { toQueryMap(it) }

    @JvmStatic
    fun onItemExposed(item: Any?) {}
    @JvmStatic
    fun onItemToggle(item: Any?) {}
    /** Throws the failure a resumed coroutine's raw result holds, if any. */
    @JvmStatic
    fun throwOnFailure(value: Any?) = ResultUtils.throwOnFailure(value)

    /** Opens the page of [channel], reached from [from]. */
    @JvmStatic
    fun openChannel(activity: android.app.Activity, channel: info.garlalix.news.model.NewsSource, from: String) =
        CommonUtils.openChannelDetail(activity, channel, from)
}

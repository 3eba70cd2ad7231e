/*
 * Decides whether a summary interstitial may be shown for a given entry point and, if so, asks the
 * ad pool to show it. tryShow checks in order the remote show switch for the source, the skip flag
 * and the minimum gap since the last show. Each refusal calls the callback with false and sends a
 * summary_ad_result event with its reason. skipNext and lastShowTime live in the companion, so
 * every instance shares them; refreshSkipFlag writes skipNext, and both tryShow and loadAd read
 * it.
 */
package app.core

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import com.elteren.news.radar.util.SummaryAdShowEntity
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class SummaryAdManager : AdLoader2() {
    override fun getAdName(): String {
        return unitIdLazy.value as String
    }

    override fun loadAd(ctx: Activity) {
        // While a skip is pending, no ad is preloaded.
        if (skipNext) return
        super.loadAd(ctx)
    }

    fun trackResult(source: String, reason: String, success: Boolean) {
        Analytics.tracker().sendEvent(
            "summary_ad_result",
            "unit_id" to getAdName(), "result" to success.toString(), "from" to source, "reason" to reason
        )
    }

    fun tryShow(activity: Activity, callback: AdShowCallback, source: String): Boolean {
        // Starts from the built-in defaults; the remote JSON replaces them whole only when it is
        // present, non-empty and parses.
        var config: SummaryAdShowEntity = RemoteConfigDefaults.summaryAdShow
        if (AppUtils2.isEnabled()) {
            val logger = AppLog.logger
            val builder = LogUtils.tagged(logger, "RemoteConfig", "summary_ad_show is ")
            val json = try {
                JsonConfig.moshi.adapter(SummaryAdShowEntity::class.java).toJson(config)
            } catch (e: Exception) {
                RemoteConfigHelper.logError(e)
                null
            }
            logger.log(builder.append(json).toString())
        }
        val showValue = RemoteConfigHelper.getValue("getInstance(...)", "summary_ad_show")
        if (showValue.source != 0) {
            try {
                val content = showValue.asString()
                if (!TextUtils.isEmpty(content)) {
                    val json = showValue.asString()
                    val parsed = try {
                        JsonConfig.moshi.adapter(SummaryAdShowEntity::class.java).fromJson(json)
                    } catch (e: Exception) {
                        CrashReporter.getInstance().setCustomKey("content", json)
                        CrashReporter.getInstance().recordException(e)
                        e.printStackTrace()
                        null
                    }
                    if (parsed != null) {
                        config = parsed
                    }
                }
            } catch (e: Exception) {
                RemoteConfigHelper.logError(e)
            }
        }
        // Unknown sources map to false, so they are refused as ad_disable.
        val shouldShow = when (source) {
            "s_back" -> config.showOnBack
            "w_back" -> config.showOnWeatherBack
            "s_trending_click" -> config.showOnTrending
            "s_click_home" -> config.showOnHome
            "s_click_news" -> config.showOnNews
            "s_read_full" -> config.showOnReadFull
            else -> false
        }
        if (!shouldShow) {
            trackResult(source, "ad_disable", false)
            val logger = AppLog.logger
            logger.tag("SummaryAd")
            logger.log("summary ad from $source enable is false , return")
            callback.onAdResult(false)
            return false
        }
        if (skipNext) {
            // Any other source consumes a pending skip, but an s_read_full request leaves it set,
            // so the skip carries over to the next request.
            if (!"s_read_full".equals(source)) {
                skipNext = false
            }
            trackResult(source, "ad_skip", false)
            val logger = AppLog.logger
            logger.log(LogUtils.tagged(logger, "SummaryAd", "summary ad need skip return , now skip is ").append(skipNext).toString())
            callback.onAdResult(false)
            return false
        }
        // Seconds since the last successful show on the elapsedRealtime clock; lastShowTime starts
        // at 0.
        val now = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - lastShowTime)
        // Gap in minutes, default 1, replaced by a remote integer only when one parses.
        var gapMinutes: Int = 1
        val gapValue = RemoteConfigHelper.getValue("getInstance(...)", "summary_ad_gap")
        if (gapValue.source != 0) {
            try {
                val content = gapValue.asString()
                if (!TextUtils.isEmpty(content)) {
                    val json = gapValue.asString()
                    val parsed = try {
                        JsonConfig.moshi.adapter(Int::class.javaObjectType).fromJson(json)
                    } catch (e: Exception) {
                        CrashReporter.getInstance().setCustomKey("content", json)
                        CrashReporter.getInstance().recordException(e)
                        e.printStackTrace()
                        null
                    }
                    if (parsed != null) {
                        gapMinutes = parsed
                    }
                }
            } catch (e: Exception) {
                RemoteConfigHelper.logError(e)
            }
        }
        val gap = TimeUnit.MINUTES.toSeconds(gapMinutes.toLong())
        val logger = AppLog.logger
        logger.tag("RemoteConfig")
        logger.log("summary_ad_gap is $gap")
        // Compared in seconds: with the default 1-minute gap, a show 45 s ago gives 45 <= 60 and
        // is refused, and exactly 60 s is refused too.
        if (now <= gap) {
            logger.tag("SummaryAd")
            logger.log("show gap time $now , return")
            callback.onAdResult(false)
            trackResult(source, "ad_time_cd", false)
            return false
        }
        val result = Ref.BooleanRef()
        val adPool = adPool
        if (adPool != null) {
            adPool.loadAd(activity, false, ShowCallbackWrapper(ShowCallback(callback, this, activity, result), 15))
        } else {
            callback.onAdResult(false)
        }
        // shown is false unless ShowCallback has set result by the time loadAd returns; only then
        // is the gap timer restarted.
        val shown = result.element
        if (shown) {
            lastShowTime = SystemClock.elapsedRealtime()
        }
        trackResult(source, "ad_show", shown)
        logger.tag("SummaryAd")
        logger.log("summary ad show result is $shown")
        return shown
    }

    companion object {
        var skipNext = false
        var lastShowTime = 0L

        val instance = SummaryAdManager()
        val unitIdLazy = lazy(UnitIdInitializer(5))

        /**
         * remote config 的 skip_summary_ad 开启时更新跳过标记
         * @param skip 是否跳过下一次显示请求
         */
        fun refreshSkipFlag(skip: Boolean) {
            // The flag is applied only when skip_summary_ad is on. It stays on when the remote
            // value's source is 0 or reading it throws, and when it is off skipNext keeps its old
            // value.
            var skipSummaryAd = true
            val skipValue = RemoteConfigHelper.getValue("getInstance(...)", "skip_summary_ad")
            if (skipValue.source != 0) {
                try {
                    skipSummaryAd = skipValue.asBoolean()
                } catch (e: Exception) {
                    RemoteConfigHelper.logError(e)
                }
            }
            val logger = AppLog.logger
            logger.tag("RemoteConfig")
            logger.log("skip_summary_ad is $skipSummaryAd")
            if (skipSummaryAd) {
                skipNext = skip
            }
        }
    }
}

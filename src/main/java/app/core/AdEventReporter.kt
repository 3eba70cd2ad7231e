/*
 * Turns ad lifecycle callbacks into analytics events, each built from the timing and parameters
 * held in the shared stats object. onAdFilled stamps firstShowTime and onAdShown stamps
 * lastShowTime, so the show durations are only meaningful when a fill came first. A
 * requestStartTime of 0 marks an unknown start and yields a load_dur of -1. onPageResumed records
 * the current activity name, which onAdShown later reports as the page.
 */
package app.core

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

class AdEventReporter : AdListener3 {
  val stats = AdRequestReporter()

  override fun onAdShowFailed(ad: Ad, error: AdError2) {
    val bundle = Bundle(stats.baseParams)
    val start = stats.requestStartTime
    // Measured up to the failure itself: a start of 5000 ms and a failure at 5800 ms give 800.
    val loadDurationMs = if (start == 0L) -1L else SystemClock.elapsedRealtime() - start
    bundle.putLong("load_dur", loadDurationMs)

    val rawErr = error.errorMessage as String?
    val errorCode = error.errorCode
    // A non-empty message wins; otherwise the numeric code is sent as text, and either is then cut
    // to at most 99 characters.
    val errCode = if (!TextUtils.isEmpty(rawErr)) rawErr!! else errorCode.toString()
    val truncated = errCode.substring(0, minOf(99, errCode.length))
    AdEventTools.putNonEmptyString(bundle, "err", truncated)
    // The scene is stored in this event's copy, not in the shared base params
    AdEventTools.putNonEmptyString(bundle, "scene",
      stats.adInfo!!.adRequest.sceneName())
    AdEventTools.logEvent(bundle, "lib_ad_fail")
  }

  override fun onPageResumed() {
    val activityName = currentActivityName()
    stats.adUnitId = activityName
  }

  override fun onAdShown(ad: Ad) {
    stats.lastShowTime = SystemClock.elapsedRealtime()
    val event = stats.buildEventParams(ad)
    val start = stats.requestStartTime
    // This is request-to-fill time, not show time: a start of 1000 and a fill at 1600 give 600
    // even if the show comes later.
    val loadDurationMs = if (start == 0L) -1L else stats.firstShowTime - start
    event.putLong("load_dur", loadDurationMs)
    // A fill at 1600 and a show at 2100 give 500; req_show_dur then spans from a start of 1000 to
    // the show, giving 1100.
    event.putLong("fill_show_dur", stats.lastShowTime - stats.firstShowTime)
    event.putLong("req_show_dur", stats.lastShowTime - stats.requestStartTime)
    // Prefers the activity name recorded by onPageResumed and falls back to a name derived from
    // the ad.
    if (!TextUtils.isEmpty(stats.adUnitId)) {
      AdEventTools.putNonEmptyString(event, "page", stats.adUnitId)
    } else {
      AdEventTools.putNonEmptyString(event, "page", AdRequestReporter.getPageName(ad))
    }
    AdEventTools.logEvent(event, "lib_ad_show")
  }

  override fun onAdRequested(ad: Ad) {}

  override fun onAdOpened(ad: Ad) {}

  override fun onAdFilled(ad: Ad) {
    stats.firstShowTime = SystemClock.elapsedRealtime()
    val event = stats.buildEventParams(ad)
    val start = stats.requestStartTime
    val loadDurationMs = if (start == 0L) -1L else stats.firstShowTime - start
    event.putLong("load_dur", loadDurationMs)
    StatisticalEvents.sendEvent(event, "lib_ad_fill")
  }

  override fun onAdFailShow(ad: Ad, error: AdError2) {
    val params = stats.buildEventParams(ad)
    val desc = error.describe()
    AdEventTools.putNonEmptyString(params, "err", desc)
    AdEventTools.logEvent(params, "lib_ad_fail_show")
  }

  override fun onAdClosed(ad: Ad) {
    StatisticalEvents.sendEvent(stats.buildEventParams(ad), "lib_ad_close")
  }

  override fun onAdStateUpdated(config: AdConfig2, state: AdState?) {
    // A null state throws here rather than being skipped.
    AdRequestReporter.logAdRequest(stats, state!!)
  }

  override fun onAdStateChanged(config: AdConfig2?, state: AdState?) {
    AdRequestReporter.logAdRequest(stats, state!!)
  }

  override fun onAdClicked(ad: Ad) {
    StatisticalEvents.sendEvent(stats.buildEventParams(ad), "lib_ad_click")
  }

  companion object {
    @JvmStatic
    fun currentActivityName(): String? {
      val activity = ActivityTracker.currentActivity ?: return null
      return activity.javaClass.simpleName
    }

    @JvmStatic
    fun adVersionTag(): String? {
      val holder = SdkVersionCache.instance
      // Locked so the config is read once and then cached; a result of 0 or less is not kept as
      // valid and is read again on the next call. A code of 123 yields "123_v3".
      val code = synchronized(holder) {
        var value = holder.versionCode
        if (value <= 0) {
          value = ConfigReader.readInt("AD_SDK_VERSION_CODE")
          holder.versionCode = value
        }
        value
      }
      val codeStr = if (code > 0) "$code" else null
      return appendTwoStrings(StringBuilder(), codeStr, "_v3")
    }
  }
}

/** [first] then [second] appended to [builder], as one string. */
private fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String =
    builder.append(first).append(second).toString()

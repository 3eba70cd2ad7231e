/*
 * Bridges several unrelated callbacks onto one wrapped object: splash theming, unit selection,
 * opening a file channel, swipe-dismiss animation and interstitial ad events. Each callback casts
 * the target to the type it serves, so an instance works only through the interfaces that match
 * what it was built with, and any other call throws ClassCastException. Interstitial events are
 * forwarded to the holder's listener and delegates. Load success or failure is reported at most
 * once through hasCallback, and success first re-estimates the holder's ecpm from a configured
 * number list.
 */
package app.core

import android.content.res.Resources
import android.os.ParcelFileDescriptor
import android.util.TypedValue
import android.view.View
import androidx.core.splashscreen.R
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATCustomContentInfo
import com.anythink.core.api.ATSDKGlobalSetting
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialListener
import com.google.android.material.behavior.SwipeDismissBehavior
import com.elteren.news.radar.ui.splash.SplashActivity
import com.lanbelor.ads.AmberAdSdk
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import java.nio.channels.FileChannel
import app.core.InterstitialAdHolder as InterstitialAd

class AdCallbackAdapter : Disposable, ATInterstitialListener, DigestUpdater, ChannelProvider, SwipeCallback, SplashThemeInstaller {
    val target: Any

    /** The splash installer before API 31: the splash attributes are read, then the app theme applied. */
    override fun install() = applySplashTheme()

    /**
     * Resolves the splash attributes on the activity's theme into one shared TypedValue, loading
     * the animated icon drawable only when that attribute resolves. It then hands the same
     * TypedValue to applyPostSplashTheme, which overwrites it.
     */
    fun applySplashTheme() {
        val targetTheme = TypedValue()
        val activity = target as SplashActivity
        val theme = activity.theme
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, targetTheme, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, targetTheme, true)) {
            theme.getDrawable(targetTheme.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, targetTheme, true)
        applyPostSplashTheme(theme, targetTheme)
    }

    override fun onUnitClick(position: Int) {
        val unitAdapter = (target as UnitSettingActivity).unitAdapter
        unitAdapter.select(unitAdapter.options[position])
    }

    override fun openChannel(): FileChannel {
        val fd = target as ParcelFileDescriptor
        // A stat size of -1 means the descriptor is not a regular file; the descriptor is closed
        // before throwing so it is not leaked.
        if (fd.statSize == -1L) {
            fd.close()
            throw IllegalArgumentException("Not a file: $fd")
        }
        // AutoCloseInputStream closes the descriptor when the stream closes, so the returned
        // channel carries ownership of it.
        return ParcelFileDescriptor.AutoCloseInputStream(fd).channel
    }

    fun applyPostSplashTheme(theme: Resources.Theme, typedValue: TypedValue) {
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val resourceId = typedValue.resourceId
            // A resource id of 0 means no theme was given, so the current theme is kept.
            if (resourceId != 0) {
                (target as SplashActivity).setTheme(resourceId)
            }
        }
    }

    override fun slideOutView(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            var rtl = false
            // 1 is View.LAYOUT_DIRECTION_RTL.
            if (view.layoutDirection == 1) {
                rtl = true
            }
            val direction = behavior.d
            // Direction 0 dismisses to the left in RTL, direction 1 in LTR
            val offset = if (direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width
            // Shifting by a full width moves the view off screen and zero alpha hides it; true
            // tells the caller the dismissal happened.
            view.offsetLeftAndRight(offset)
            view.alpha = 0f
            return true
        }
        return false
    }

    constructor(target: Any) {
        this.target = target
    }

    constructor(activity: SplashActivity) {
        this.target = activity
    }

    override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
        val adapter = target as InterstitialAd
        adapter.listener.onAdClicked(adapter)
        adapter.delegate.onAdOpened(adapter)
    }

    override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
        val adapter = target as InterstitialAd
        adapter.listener.onAdClosed(adapter)
    }

    override fun onInterstitialAdLoadFail(error: AdError?) {
        val adapter = target as InterstitialAd
        // hasCallback is shared with onInterstitialAdLoaded, so whichever of the two reports first
        // wins and the other does nothing.
        if (adapter.hasCallback) return
        adapter.hasCallback = true
        // If toInt throws, or the error or its code is null, the code becomes -1.
        val code = try {
            error?.code?.toInt()
        } catch (e: Exception) {
            -1
        } ?: -1
        val error2 = AdError2(adapter, code, error?.desc)
        adapter.loadDelegate.onAdFailedToLoad(adapter, error2)
    }

    override fun onInterstitialAdLoaded() {
        val adapter = target as InterstitialAd
        if (AmberAdSdk.getInstance().isTestAd) {
            AdLog.log("PriceHike - ToponInterstitialAd onInterstitialAdLoaded hasCallback: ${adapter.hasCallback}", null)
        }
        // Returns before any ecpm work when a result was already reported; the flag itself is set
        // only after the estimate, just before onAdLoaded.
        if (adapter.hasCallback) return
        val enableDotReport = AdBundleBuilder.toponDotOpen
        @Suppress("UNCHECKED_CAST") val list3 = AdBundleBuilder.placementList as List<Int>
        if (AmberAdSdk.getInstance().isTestAd) {
            AdLog.log("PriceHike - ToponHunterEcpm numList ${list3.joinToString("\u3001")}", null)
        }
        // The configured numbers become entries flagged false, and the holder's own top ecpm is
        // appended flagged true, so it can be found again in the reviewed list.
        val list: List<ATCustomContentInfo> = list3.map {
            ATCustomContentInfo(it.toInt(), false)
        } + ATCustomContentInfo(adapter.getTopEcpm(), true)
        try {
            val index = ATSDKGlobalSetting.customContentResultReviewByInfos(list).customContentInfoList?.indexOfFirst {
                it.customContentObject as? Boolean == true
            } ?: -1

            // index locates the flagged entry in the returned list and is mapped onto list3. At 0
            // the ecpm is the first value, at list3.size it is half the last value, otherwise it
            // is the mean of list3[index - 1] and list3[index]. For list3 = [300, 200, 100], index
            // 0 gives 300, index 3 gives 50, and index 2 gives (200 + 100) / 2 = 150.
            if (index != -1) {
                if (index == 0) {
                    adapter.ecpm = list3.first().toInt().toDouble()
                    AdLog.log("PriceHike - ToponHunterEcpm success, ecpm is ${adapter.describeEcpm()}, index is 0 ", null)
                } else if (index == list3.size) {
                    adapter.ecpm = list3.last().toInt() / 2.0
                    AdLog.log("PriceHike - ToponHunterEcpm success, ecpm is ${adapter.describeEcpm()}, index is ${list3.size}", null)
                } else {
                    val ecpm = list3.toList()
                    val lowerEcpm = ecpm[index].toInt()
                    val higherEcpm = ecpm[index - 1].toInt()
                    adapter.ecpm = (higherEcpm.toDouble() + lowerEcpm) / 2.0
                    AdLog.log("PriceHike - ToponHunterEcpm success, ecpm is ${adapter.describeEcpm()}, index is $index,  lowerEcpm is $lowerEcpm, higherEcpm is $higherEcpm", null)
                }
                if (enableDotReport) {
                    val bundle = AdBundleBuilder.buildAdBundle(adapter).apply {
                        EventController.putNonEmptyString(this, "result", "success")
                    }
                    EventController.logEvent(bundle, "lib_topon_ecpm")
                }
            } else {
                AdLog.log("PriceHike - ToponHunterEcpm failed, do nothing", null)
                if (enableDotReport) {
                    val bundle = AdBundleBuilder.buildAdBundle(adapter).apply {
                        EventController.putNonEmptyString(this, "result", "fail")
                    }
                    EventController.logEvent(bundle, "lib_topon_ecpm")
                }
            }
        } catch (e: Exception) {
            if (enableDotReport) {
                val bundle = AdBundleBuilder.buildAdBundle(adapter).apply {
                    EventController.putNonEmptyString(this, "result", "exception")
                    EventController.putNonEmptyString(this, "errMsg", e.message)
                }
                EventController.logEvent(bundle, "lib_topon_ecpm")
            }
        }

        // ecpm is set before onAdLoaded so the load delegate sees the adjusted value.
        adapter.hasCallback = true
        adapter.loadDelegate.onAdLoaded(adapter)
        adapter.delegate.onAdImpression(adapter)
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
        val adapter = target as InterstitialAd
        adapter.listener.onAdShown(adapter)
        adapter.delegate.onAdClosed(adapter)
    }

    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {
    }

    override fun onInterstitialAdVideoError(error: AdError?) {
        // Same code conversion as on load failure, but with no once-only guard: every video error
        // reaches the listener.
        val code = try {
            error?.code?.toInt()
        } catch (e: Exception) {
            -1
        } ?: -1
        val adapter2 = target as InterstitialAd
        val error2 = AdError2(adapter2, code, error?.desc)
        adapter2.listener.onAdFailedToShow(adapter2, error2)
    }

    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {
    }

}

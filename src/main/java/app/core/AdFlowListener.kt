/*
 * Routes an ad's show result and its close event to one of three flows chosen by kind. Kind 0
 * forwards to a splash listener and then has the loader log either the error or the load time.
 * Kind 1 does the same for an interstitial and also logs a first-close event. Any other kind
 * drives the new-user privacy screen. It opens the first-login screen at once, or, while that
 * screen is not yet started, stores the result in extra and hands itself to the activity as
 * adHelper. Close events in the privacy flow are posted on the shared event bus with the ad name.
 */
package app.core

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.splash.SplashActivity

class AdFlowListener : AdShowCallback {

    val kind: Int
    val activity: Activity
    /**
     * For kinds 0 and 1 this holds the wrapped callback; for the privacy flow it holds the ad name
     * String. onAdClose casts it to match.
     */
    val target: Any?
    var extra: Any? = null

    constructor(callback: AdShowCallback, loader: AdLoader2, activity: Activity, kind: Int) : super() {
        this.kind = kind
        target = callback
        extra = loader
        this.activity = activity
    }

    /**
     * The privacy-screen constructor fixes kind at 2 and stores the ad manager's name, which
     * onAdClose later posts in AdClosedEvent. Here extra stays null until a result is stored.
     */
    constructor(activity: NewPrivacyActivity) : super() {
        kind = 2
        this.activity = activity
        target = activity.adManager.getAdName()
    }

    override fun onAdResult(isShow: Boolean) {
        when (kind) {
            0 -> {
                val splashActivity = activity as SplashActivity
                val loader = extra as AdLoader2
                (target as SplashAdListener).onAdResult(isShow)
                if (!isShow) {
                    loader.showLoadError(splashActivity)
                } else {
                    loader.showLoadTime(splashActivity, loader.requestTime)
                }
            }

            1 -> {
                // Kind 1 needs extra to be an InterstitialAd2; any other AdLoader2 makes this cast
                // throw ClassCastException.
                val loader: AdLoader2 = extra as InterstitialAd2
                (target as AdShowCallback).onAdResult(isShow)
                if (!isShow) {
                    loader.showLoadError(activity)
                } else {
                    loader.showLoadTime(activity, loader.requestTime)
                }
            }

            else -> {
                val privacyActivity = activity as NewPrivacyActivity
                // Below STARTED the screen does not navigate. It keeps the result in extra and
                // registers this listener on the activity as adHelper instead.
                val isAtLeast = privacyActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                val logger = AppLog.logger
                logger.tag("janedoe")
                logger.e("first ad trigger $isShow, isStarted=$isAtLeast")
                if (!isAtLeast) {
                    extra = isShow
                    privacyActivity.adHelper = this
                } else {
                    val intent = Intent(privacyActivity, FirstLoginActivity::class.java)
                    AdShowCallback.putSource(intent, LaunchSource.NEW_USER_LOCATION)
                    privacyActivity.startActivity(intent)

                    // Finishing removes the privacy screen from the back stack, so Back from the
                    // first-login screen does not return to it.
                    privacyActivity.finish()

                    // When the ad did not show, onAdClose is called directly, so the AdClosedEvent
                    // is still posted after navigation.
                    if (!isShow) {
                        onAdClose()
                    }
                }
            }
        }
    }

    override fun onAdClose() {
        when (kind) {
            0 -> {
                val o = target as SplashAdListener
                o.onAdClose()
            }

            1 -> {
                // The first_ad_close event is logged only while InterstitialAd2.firstShow is set;
                // the wrapped callback is told in either case.
                if (InterstitialAd2.firstShow) {
                    CommonUtils.logEvent(AppGlobals.app(), "first_ad_close")
                }
                val o = target as AdShowCallback
                o.onAdClose()
            }

            else -> {
                // This cast relies on target being the String stored by the privacy-screen
                // constructor.
                SharedEventBus.getDefault().post(AdClosedEvent(target as String, LaunchSource.NEW_USER_LOCATION))
            }
        }
    }

    /** The privacy flow's pending result (kept in [extra]) until the screen resumes. */
    var adResult: Any?
        get() = extra
        set(value) {
            extra = value
        }
}

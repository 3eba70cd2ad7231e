/*
 * Shows the first-run privacy notice and, when continue is tapped, records consent, checks the
 * network and shows an interstitial ad. onCreate checks every required view, builds the binding
 * and hands off to setupViews, which styles the screen, starts loading the ad and logs a page-view
 * event describing how the user arrived. tryShowAd debounces taps, records agreement, stops with a
 * toast when there is no network, and otherwise shows a progress bar that fills over what is left
 * of a 5 s window since the last ad before passing the ad result to an AdFlowListener. onResume
 * delivers an ad result left on adHelper, once.
 */
package com.elteren.news.radar.ui.region

import android.os.Bundle
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.core.ActivityBinding
import app.core.AdFlowListener
import app.core.Analytics
import app.core.AppLog
import app.core.AppUtils4
import app.core.BrowserLauncher
import app.core.EventTrackers
import app.core.FullScreenPush
import app.core.InterstitialAd2
import app.core.PrivacyHelper
import app.core.RequestExecutor
import app.core.ViewUtils
import app.core.await
import app.core.WindowInsetsInfo
import app.core.createRoundRectDrawable
import app.core.dimenPx
import app.core.setTransparentNavigationBar
import app.core.setTransparentStatusBar
import app.core.setupEdgeToEdge

class NewPrivacyActivity : BaseActivity() {

    lateinit var binding: ActivityBinding
    override fun isPrivacyRequired(): Boolean = privacyRequired
    var adHelper: AdFlowListener? = null

    /**
     * True while setup is incomplete or privacy is not agreed; it is computed once when the
     * instance is created, so agreeing in tryShowAd does not change it for this instance.
     */
    private val privacyRequired = !Analytics.getSettings().isSetupComplete() || !PrivacyHelper.isPrivacyAgreed()

    /**
     * Read lazily from the default locale, e.g. "DE", and kept for the life of the activity.
     */
    private val defaultRegion: String by lazy { Locale.getDefault().country }
    internal val adManager = InterstitialAd2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_new_privacy, null, false)
        var viewId = R.id.animLogo
        // The root cast happens only after the first lookup succeeds.
        if ((ViewUtils.findChildViewById(viewId, view) as AppCompatImageView?) != null) {
            val root = view as ConstraintLayout
            viewId = R.id.ivEarth
            if ((ViewUtils.findChildViewById(viewId, view) as AppCompatImageView?) != null) {
                viewId = R.id.lottieViewBlink
                val lottieViewBlink = ViewUtils.findChildViewById(viewId, view) as LottieAnimationView?
                if (lottieViewBlink != null) {
                    viewId = R.id.progressBar
                    val progressBar = ViewUtils.findChildViewById(viewId, view) as ProgressBar?
                    if (progressBar != null) {
                        viewId = R.id.svNotice
                        val svNotice = ViewUtils.findChildViewById(viewId, view) as NestedScrollView?
                        if (svNotice != null) {
                            viewId = R.id.tvContinue
                            val tvContinue = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView?
                            if (tvContinue != null) {
                                viewId = R.id.tvLoading
                                val tvLoading = ViewUtils.findChildViewById(viewId, view) as AppCompatTextView?
                                if (tvLoading != null) {
                                    viewId = R.id.tvPermissionMask
                                    val tvPermissionMask =
                                        ViewUtils.findChildViewById(viewId, view) as AppCompatTextView?
                                    if (tvPermissionMask != null) {
                                        viewId = R.id.tvPolicyTerms
                                        val tvPolicyTerms =
                                            ViewUtils.findChildViewById(viewId, view) as AppCompatTextView?
                                        if (tvPolicyTerms != null) {
                                            viewId = R.id.tvStayInformed
                                            val tvStayInformed =
                                                ViewUtils.findChildViewById(viewId, view) as AppCompatTextView?
                                            if (tvStayInformed != null) {
                                                // animLogo and ivEarth are only checked for presence
                                                // and are not passed to the binding.
                                                binding = ActivityBinding(
                                                    root, lottieViewBlink, progressBar, svNotice, tvContinue,
                                                    tvLoading, tvPermissionMask, tvPolicyTerms, tvStayInformed
                                                )
                                                setContentView(root)
                                                setupEdgeToEdge(R.id.container)
                                                // setupViews runs after setContentView because it
                                                // reads the binding and the window.
                                                setupViews()
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId holds the ID of the lookup that returned null, so the message names the missing
        // view.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun setupViews() {
        onBackPressedDispatcher.addCallback(this) {
            // Back closes the screen only when privacy is not required; otherwise the press is
            // consumed and ignored.
            if (!privacyRequired)
                finish()
        }

        binding.tvStayInformed.apply {
            // Each ", " becomes a line break, so "A, B" is shown on two lines.
            text = getString(R.string.splash_first_desc)
                .replace(", ", "\n")
        }

        window.setTransparentStatusBar()
        window.setTransparentNavigationBar()

        binding.root.background = BrowserLauncher.createGradientBackground(
            this,
            color.splash_bg_start,
            color.splash_bg_end
        )

        // Raises the bottom margin by the navigation bar height, e.g. 24 px plus a 48 px bar gives
        // 72 px; tvLoading below gets the same treatment.
        binding.tvPolicyTerms.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(
                leftMargin, topMargin, rightMargin,
                bottomMargin + AppUtils4.getNavigationBarHeight(this@NewPrivacyActivity)
            )
        }

        binding.tvLoading.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(
                leftMargin, topMargin, rightMargin,
                bottomMargin + AppUtils4.getNavigationBarHeight(this@NewPrivacyActivity)
            )
        }

        // Pushes the mask text below the status bar by adding its height to the existing top
        // padding.
        binding.tvPermissionMask.updatePadding(top = (binding.tvPermissionMask.paddingTop + WindowInsetsInfo(this).statusBarHeight))

        // The same radius is used for all four corners.
        val radius = dimenPx(dimen.dp_6)
        binding.svNotice.background =
            createRoundRectDrawable(this, color.black_15, radius, radius, radius, radius)

        binding.tvPolicyTerms.text = PrivacyHelper.buildPrivacyText(this, false, info.garlalix.weather.ui.R.color.white_80)
        binding.tvPolicyTerms.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)
        // The link movement method makes links in the built privacy text respond to taps, and the
        // transparent highlight hides the tap highlight.
        binding.tvPolicyTerms.movementMethod = LinkMovementMethod.getInstance()

        binding.tvContinue.setOnClickListener {
            tryShowAd(true)
        }

        // Loading starts during setup, before any tap on continue.
        adManager.loadAd(this)

        // The first matching case wins: the first-show flag gives "first", an open time of 0 gives
        // "no_first", privacy not agreed gives "about_disagree", and otherwise the value is empty.
        val deviceRegion = if (Analytics.getAppPrefs().guideLocationPageFirstShow) {
            "first"
        } else if (Analytics.getAppPrefs().getFirstAppOpenTime() == 0L) {
            "no_first"
        } else if (!PrivacyHelper.isPrivacyAgreed()) {
            "about_disagree"
        } else {
            ""
        }

        val region = defaultRegion
        EventTrackers.obtain(deviceRegion, "isFirst", region, "code").logEvent(
            "first_region_pv",
            "is_first" to deviceRegion, "default" to region
        )

        // Cleared after logging, so later setups of this screen do not report "first".
        Analytics.getAppPrefs().guideLocationPageFirstShow = false
    }

    fun tryShowAd(isShowGuideLocation: Boolean) {
        val now = SystemClock.elapsedRealtime()
        val timeDiff = now - RequestExecutor.lastRequestTime
        // Debounce on the shared RequestExecutor.lastRequestTime: with a last request at 10,000
        // ms, a tap at 10,300 (300 ms apart) is ignored and one at 10,600 (600 ms) goes through.
        if (timeDiff in 1..499) return
        RequestExecutor.lastRequestTime = now

        // 用户同意隐私政策
        val globalContext = GlobalConfig.getInstance().globalContext
        // Consent is recorded before the network check, so it stays set even when the no-network
        // toast returns early.
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(globalContext, true)
        FullScreenPush.privacyAgreed.set(true)

        ViewUtils.applyConsent(null, null, isShowGuideLocation)

        // -1 means there is no usable network.
        val networkMonitor = Analytics.networkMonitor
        val connectivityManager = networkMonitor.connectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // Stays -1 when there is no active network, when the capabilities lookup throws or returns
        // null, or when resolveNetworkType itself gives -1.
        var networkType = -1
        if (activeNetwork != null) {
            val capabilities = try {
                connectivityManager.getNetworkCapabilities(activeNetwork)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                null
            }
            if (capabilities != null) {
                networkType = networkMonitor.resolveNetworkType(capabilities)
            }
        }
        // Nothing below runs; the user can tap continue again once a network is available.
        if (networkType == -1) {
            Toast.makeText(this@NewPrivacyActivity, R.string.no_internet, Toast.LENGTH_SHORT).show()
            RequestExecutor.reportPv(Analytics.getContext(), "no_net_toast")
            return
        }

        Analytics.prepare()
        // Remaining part of the 5 s wait since the last ad was shown.
        var realDelay = 5000L
        // Example: an ad shown 2,000 ms ago leaves 3,000 ms to wait; one shown 7,000 ms ago gives
        // -2,000, clamped to 0; the clamp also caps the wait at 5,000.
        realDelay -= SystemClock.elapsedRealtime() - adManager.lastShowTime
        realDelay = realDelay.coerceIn(0, 5000)
        AppLog.tree.debug("tryShowAd:interval = $realDelay")

        val mHelper = AdFlowListener(this)
        // The interstitial is requested before the wait, and its job is awaited only after the
        // delay.
        val timerJob = adManager.showInterstitial(this, mHelper)
        if (realDelay > 0) {
            // Switches to the loading layout only once, so a repeated tap does not reset the bar;
            // with a 3,000 ms wait the bar starts at 2,000 of 5,000.
            if (!binding.tvLoading.isVisible) {
                binding.tvPolicyTerms.isVisible = false
                binding.tvContinue.isVisible = false
                binding.svNotice.isVisible = false
                binding.lottieViewBlink.isVisible = false
                binding.tvLoading.isVisible = true
                binding.progressBar.isVisible = true
                binding.progressBar.max = 5000
                binding.progressBar.progress = (5000 - realDelay).toInt()
            }
        }

        lifecycleScope.launch {
            delay(realDelay)
            // Fills the bar to its maximum before the ad result is handled.
            binding.progressBar.progress = binding.progressBar.max
            mHelper.onAdResult(timerJob.await())
        }
    }

    override fun onResume() {
        super.onResume()
        adHelper?.let {
            // Does nothing unless a result is waiting; after delivery both the result and the
            // activity's adHelper are cleared, so it is delivered only once.
            val pendingAdResult = it.adResult as Boolean? ?: return@let
            it.onAdResult(pendingAdResult)
            it.adResult = null
            (it.activity as NewPrivacyActivity).adHelper = null
        }
    }

    companion object {
        /** The flag value of this screen's launches when the caller gives none. */
        const val DEFAULT_FLAG = 0
    }
}

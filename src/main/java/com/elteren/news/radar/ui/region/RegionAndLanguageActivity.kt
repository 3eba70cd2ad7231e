/*
 * Shows the first-run region and language picker, which saves the chosen code, applies its locale,
 * grants data-collection consent and then hands off to a first interstitial ad. onCreate builds
 * the binding and starts the page loader in the lifecycle scope. It also starts loading the ad
 * through adLoadTimer, whose request time later bounds how long onContinueClick waits.
 * onContinueClick pairs a RegionFirstAdListener with a DelayedNotifier. A result left on
 * pendingAction is delivered in onResume, and the ContentListener callbacks only forward to
 * DelayHelper.
 */
package com.elteren.news.radar.ui.region

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.google.firebase.messaging.FirebaseMessaging
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.news.model.News
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import app.core.AddWidgetBinding
import app.core.Analytics
import app.core.AnalyticsHelper
import app.core.AnalyticsTracker
import app.core.AppLocales
import app.core.ContentListener
import app.core.DelayHelper
import app.core.DelayedNotifier
import app.core.DiffItem
import app.core.ErrorReporter
import app.core.FullScreenPush
import app.core.InterstitialAd2
import app.core.LoadingDialog
import app.core.LocaleUtils
import app.core.LoggerHolder
import app.core.PrivacyConsent
import app.core.PushHelper
import app.core.RegionFirstAdListener
import app.core.RegionListAdapter
import app.core.RegionPageLoader
import app.core.SharedUtils
import app.core.UiUtils
import app.core.WaitingDialog

class RegionAndLanguageActivity : BaseActivity(), ContentListener {
    override fun isPrivacyConsentNeeded(): Boolean {
        return needsPrivacyConsent
    }

    lateinit var binding: AddWidgetBinding
    /**
     * Holds a listener whose result is waiting for onResume; onResume delivers that result and
     * then clears both the result and this reference.
     */
    var pendingAction: RegionFirstAdListener? = null
    /**
     * Reset to false in onResume whenever waitingDialog is not on screen.
     */
    var dialogShown = false

    /**
     * Starts loading the first ad in onCreate; its requestTime is the starting point for the
     * remaining wait computed in onContinueClick.
     */
    val adLoadTimer = InterstitialAd2()
    val regionStore = RegionListAdapter(this)
    val loadingDialog by lazy { LoadingDialog(this) }
    val waitingDialog by lazy { WaitingDialog(this) }

    /**
     * True when the first login is not done or privacy consent is not agreed; it is evaluated once
     * when the activity object is built, so consent granted later in onContinueClick leaves it
     * unchanged for this instance.
     */
    val needsPrivacyConsent = !Analytics.userState().isFirstLoginDone() || !PrivacyConsent.isAgreed()
    /**
     * Region code selected when the page was created, passed to logFirstRegion beside the code
     * chosen at Continue.
     */
    var selectedRegion: String = ""

    /**
     * The ContentListener callbacks all forward to DelayHelper; the position and the selected flag
     * are not passed on.
     */
    override fun openNews(context: Context, news: News?, placement: String?) {
        DelayHelper.openNews(context, news, placement)
    }

    override fun onStateUpdated(item: DiffItem?, position: Int) {
        DelayHelper.onStateUpdated(item)
    }

    override fun onSourceStateChanged(item: DiffItem?, position: Int) {
        DelayHelper.onSourceStateChanged(item)
    }

    override fun onStateSelected(item: DiffItem?, position: Int, selected: Boolean) {
        DelayHelper.onStateSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        // Each required view is looked up in turn while missingId tracks the one being checked, so
        // a failed lookup falls through to the exception below, which names that id.
        val inf = layoutInflater.inflate(R.layout.activity_region_language, null, false)
        val rootLayout = inf as ConstraintLayout
        var missingId = R.id.regionListRv
        val regionListRv = (SharedUtils.findChildViewById(missingId, inf) as RecyclerView?)
        if (regionListRv != null) {
            missingId = R.id.svNotice
            val svNotice = (SharedUtils.findChildViewById(missingId, inf) as NestedScrollView?)
            if (svNotice != null) {
                missingId = R.id.tvContinue
                val tvContinue = (SharedUtils.findChildViewById(missingId, inf) as AppCompatTextView?)
                if (tvContinue != null) {
                    missingId = R.id.tvPolicyTerms
                    val tvPolicyTerms = (SharedUtils.findChildViewById(missingId, inf) as AppCompatTextView?)
                    if (tvPolicyTerms != null) {
                        missingId = R.id.tvSelectRegion
                        if ((SharedUtils.findChildViewById(missingId, inf) as AppCompatTextView?) != null) {
                            binding = AddWidgetBinding(
                                rootLayout,
                                regionListRv,
                                svNotice,
                                tvContinue,
                                tvPolicyTerms,
                                4
                            )
                            setContentView(rootLayout)
                            UiUtils.setupEdgeToEdge(this, R.id.container)
                            val pageBinding = binding
                            // Page content loads in a coroutine tied to the activity lifecycle, so
                            // it is cancelled when the activity is destroyed.
                            lifecycleScope.launch {
                                RegionPageLoader.load(pageBinding, this@RegionAndLanguageActivity)
                            }
                            // Continue measures its remaining wait against
                            // adLoadTimer.requestTime.
                            adLoadTimer.loadAd(this)
                            // The trigger is checked in order: the first region page wins, then a
                            // zero first-app-open time, then missing consent; for example, a
                            // repeat visit with consent agreed and a nonzero open time logs an
                            // empty string.
                            val logAdTrigger: String = when {
                                Analytics.prefs().isFirstRegionPage -> "first"
                                Analytics.prefs().firstAppOpenTime == 0L -> "no_first"
                                !PrivacyConsent.isAgreed() -> "about_disagree"
                                else -> ""
                            }
                            val code = regionStore.selectedItem.code
                            selectedRegion = code
                            AnalyticsTracker.tracker(logAdTrigger, "isFirst", code, "code").logEvent(
                                "first_region_pv",
                                "is_first" to logAdTrigger,
                                "default" to code
                            )
                            // Cleared after logging, so only the first visit is reported as first.
                            Analytics.prefs().isFirstRegionPage = false
                            return
                        }
                    }
                }
            }
        }
        val resourceName = inf.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // A result left on pendingAction is delivered once here, then cleared on both the listener
        // and the activity it points to, so a later resume does not repeat it.
        pendingAction?.let { r ->
            r.pendingResult?.let { result ->
                r.onAdTriggered(result)
                r.pendingResult = null
                r.activity?.pendingAction = null
            }
        }
        if (!waitingDialog.isShowing) {
            dialogShown = false
        }
    }

    /**
     * Runs the Continue flow: store the language, grant consent and enable messaging, check the
     * network, then show the first interstitial with a bounded wait.
     */
    fun onContinueClick() {
        // 500ms 内的重复点击直接忽略
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val sinceLastClick = elapsedRealtime - AnalyticsHelper.lastClickTime
        // A gap of 1 to 499 ms returns early without updating lastClickTime; for example, a click
        // 300 ms after the last accepted one is dropped, while one at 600 ms goes through and
        // becomes the new reference.
        if (sinceLastClick in 1L until 500L) return
        AnalyticsHelper.lastClickTime = elapsedRealtime

        val code = regionStore.selectedItem.code

        // The language is saved and applied before the network check, so it stays in effect even
        // when the no-connection toast below stops the flow.
        Analytics.prefs().languageCode = code
        AppLocales.applyLocale(LocaleUtils.forCode(code))

        val globalContext = GlobalConfig.getInstance().globalContext
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(globalContext, true)
        FullScreenPush.started.set(true)

        if (!FirebaseMessaging.getInstance().isAutoInitEnabled) {
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
        }
        SharedUtils.logFirstRegion(code, selectedRegion, null)

        val manager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        if (manager.isDeviceSecure) {
            PushHelper.onDeviceSecure(this)
        }

        val networkMonitor = Analytics.networkMonitor
        val connectivityManager = networkMonitor.connectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // Network type is -1 when there is no active network, when capabilities are null, or when
        // reading them throws a RuntimeException; any of these shows the no-internet toast and
        // ends the click.
        val networkType = if (activeNetwork != null) {
            val capabilities = try {
                connectivityManager.getNetworkCapabilities(activeNetwork)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                null
            }
            if (capabilities != null) networkMonitor.resolveNetworkType(capabilities) else -1
        } else {
            -1
        }
        if (networkType == -1) {
            Toast.makeText(
                this@RegionAndLanguageActivity,
                R.string.no_internet,
                Toast.LENGTH_SHORT
            ).show()
            AnalyticsHelper.logEvent(Analytics.app(), "no_net_toast")
            return
        }

        Analytics.prepare()

        // Defaults to 5000 ms; a remote value is used only when its source is nonzero, and a value
        // that fails to parse is reported while the default stays.
        var configuredTimeout: Number = 5000L
        val remoteValue = ErrorReporter.remoteValue("getInstance(...)", "first_ad_load_time")
        if (remoteValue.source != 0) {
            try {
                configuredTimeout = remoteValue.asLong()
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
        val adLoadTimeout = configuredTimeout.toLong()
        val logger = LoggerHolder.logger
        logger.tag("RemoteConfig")
        logger.debug("first_ad_load_time=$adLoadTimeout")

        // 首个广告剩余的等待时间，限制在 0 到 first_ad_load_time 之间
        val showThreshold = Ref.LongRef()
        showThreshold.element =
            adLoadTimeout - (SystemClock.elapsedRealtime() - adLoadTimer.requestTime)
        // Example: with a 5000 ms timeout and the ad requested 1200 ms ago, the wait is 3800; if
        // it was requested 7000 ms ago, the result is -2000 and clamps to 0, so no dialog is
        // shown.
        showThreshold.element = max(0L, min(adLoadTimeout, showThreshold.element))
        // The loading dialog is shown only for a positive wait and only if it is not already up;
        // the listener is told whether it was shown.
        val shouldShowDialog = showThreshold.element > 0 && !loadingDialog.isShowing
        if (shouldShowDialog) {
            loadingDialog.show()
        }

        val dismissDialog = RegionFirstAdListener(shouldShowDialog, this)
        // The threshold is passed as a LongRef, together with the result of showInterstitial, to a
        // DelayedNotifier run in the lifecycle scope.
        val needsInterstitialLoad = adLoadTimer.showInterstitial(this, dismissDialog)
        lifecycleScope.launch {
            DelayedNotifier(showThreshold, needsInterstitialLoad, dismissDialog).run()
        }
    }

    companion object {
        /** The flag value of this screen's launches when the caller gives none. */
        const val DEFAULT_FLAG = 0
    }
}

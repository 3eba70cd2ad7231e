/*
 * Runs the launch screen and decides where each start goes. onCreate records deeplink campaign
 * data, reports the app open to the view model, and forwards push launches straight on when
 * activities were already started. Otherwise it shows one of three things: the animated splash
 * when a region is chosen, a notification-permission screen, or the region setup. The animated
 * path stores an ad strategy in viewModel.listener and launches coroutines. onResume plays a
 * fade-in AnimatorSet and a resume job that onStop cancels, and awaitAdAndNavigate waits out the
 * remaining ad timeout before showing an interstitial or finishing through SplashAdListener.
 */
package com.elteren.news.radar.ui.splash

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.lanbelor.ads.AmberAdSdk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import info.garlalix.utils.R as UtilsR
import app.core.ActiveJob
import app.core.ActivityTracker3
import app.core.AdCallbackAdapter
import app.core.AdLoader2
import app.core.Analytics
import app.core.AppDispatchers
import app.core.AppRemoteConfig
import app.core.AppUtils
import app.core.AppUtils2
import app.core.BackCallback
import app.core.BrowserLauncher
import app.core.CallbackRegistry
import app.core.ConfigFetchCoroutine
import app.core.ConsentHelper
import app.core.ContentBinding
import app.core.CoroutineLauncher
import app.core.CoroutineScopes
import app.core.DelayHelper
import app.core.DispatchRunnable4
import app.core.FeedStartManager
import app.core.HourlyDetailBinding
import app.core.LifecycleScopes
import app.core.MainDispatchers
import app.core.MainNavigator
import app.core.NotificationAnalytics
import app.core.PushChannel2
import app.core.RateDialog
import app.core.request
import app.core.RequestExecutor
import app.core.ScreenUtils
import app.core.SplashAdLauncher
import app.core.SplashAdListener
import app.core.SplashAdLoader
import app.core.SplashAnimationGroups
import app.core.SplashAnimatorListener
import app.core.SplashFirstBinding
import app.core.SplashNavigator
import app.core.SplashOnCreateCoroutine
import app.core.SplashResumeCoroutine
import app.core.SplashStartCoroutine
import app.core.SplashThemeApi31
import app.core.UiUtils
import app.core.UtilConfigHolder
import app.core.ViewFinder
import app.core.ViewModelRunCoroutine
import app.core.WindowInsetsHelper

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), PrivacyManager.IPrivacyDialogListener {
    /**
     * Shared with the companion's awaitAdAndNavigate, which reads the ad strategy in listener, its
     * requestTime and isIconStart from here.
     */
    val viewModel by viewModels<FeedStartManager>()

    // Feature flags
    val showFirstLogin = !Analytics.userState().isFirstLoginDone()
    /**
     * Both flags are read once, when the activity object is constructed, so later changes to user
     * state or region during this activity's life are not reflected.
     */
    val needsRegionSetup = !ConsentHelper.isRegionSelected()

    @JvmField
    val isPrivacyRequired = !Analytics.userState().isFirstLoginDone() || !ConsentHelper.isRegionSelected()
    /**
     * Set from elapsedRealtime each time the animator is started in onResume and handed to
     * SplashAdListener; it stays 0 until the animation first starts.
     */
    var animStartTime = 0L
    /**
     * One set is reused across resumes: its children are built once, onStop cancels it and strips
     * its listeners, and onResume re-adds a listener and restarts it.
     */
    val animatorSet = AnimatorSet()
    /**
     * Cancelled before each relaunch in onResume and again in onStop, so this field holds at most
     * one resume coroutine.
     */
    var loadingJob: ActiveJob? = null

    /**
     * Reset to false in onResume and after the delay in awaitAdAndNavigate.
     */
    var isWaitingForAd = false

    /**
     * Assigned only on the animated-splash path, after every required view is found; reading it on
     * any other path throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HourlyDetailBinding

    // Navigation target extracted from intent via [FeedStartManager.reportAppOpen]
    var startTarget: String? = null

    override fun isPrivacyRequired(): Boolean {
        return isPrivacyRequired
    }

    /**
     * navigateNext runs from this callback whatever result it receives, so the region setup
     * follows whether the notification permission is granted or denied.
     */
    val notificationPermissionLauncher = AppUtils.registerPermissionResult(this, this) {
        navigateNext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The installer is picked by API level, and install() is called before super.onCreate so
        // it runs before the base class sets anything up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashThemeApi31(this)
        } else {
            AdCallbackAdapter(this)
        }.install()
        super.onCreate(savedInstanceState)
        // When this check returns true the whole body is skipped, so nothing is shown and no
        // navigation starts; onResume repeats the same check.
        if (!AppUtils2.checkRestrictedAccess(this)) {
            val data = intent.data
            if (data != null && "deeplink" == data.scheme && "authority" == data.host) {
                // The campaign is stored only while the saved value is empty, so the first
                // matching deeplink wins and later ones are ignored; a null path is stored as an
                // empty string.
                if (Analytics.prefs().campaign.isEmpty()) {
                    CallbackRegistry.listenerHub.debug("campaign = ${data.path}")
                    Analytics.prefs().campaign = data.path ?: ""
                    if (data.path == resources.getString(R.string.new_world_campaign)) {
                        RequestExecutor.logEvent(Analytics.tracker(), "new_from_world_240628")
                    }
                }
            }
            if (AppUtils2.isEnabled()) {
                val fbData = intent.data
                // Only URIs with this scheme and host that contain summaryNewsId are kept, written
                // under "_uri" and replacing any earlier value.
                if (fbData != null && "analysis" == fbData.scheme && "authority" == fbData.host) {
                    val uri = fbData.toString()
                    if (uri.contains("summaryNewsId")) {
                        CallbackRegistry.listenerHub.info("fb targetUri = $fbData")
                        getSharedPreferences("sp_facebook_deeplink", Context.MODE_PRIVATE)
                            .edit()
                            .putString("_uri", fbData.toString())
                            .apply()
                    }
                }
            }
            // An empty user agent triggers a config load and a fetch on the app-wide scope with
            // the IO dispatcher, so the fetch is not tied to this activity's lifecycle.
            if (AppUtils2.userAgent.length <= 0) {
                UtilConfigHolder.getUtilConfig()
                CoroutineLauncher.launch(Analytics.appScope, AppDispatchers.io, ConfigFetchCoroutine(2, null), 2)
            }

            val shouldLogAppOpen = BrowserLauncher.shouldLogAppOpen(
                this,
                savedInstanceState,
            )
            RateDialog.shownOnce = true

            // Report the system font scale once
            if (!Analytics.prefs().fontScaleReported) {
                // The flag is set before tracking, so the event is sent at most once for these
                // prefs; a scale of 1.15 is sent as "1.15".
                Analytics.prefs().fontScaleReported = true
                val fontScale = resources.configuration.fontScale
                Analytics.tracker().track("system_font_scale", "result" to fontScale.toString())
            }

            // Parse the navigation target from the launch intent
            startTarget = viewModel.reportAppOpen(intent, shouldLogAppOpen, isPrivacyRequired)
            // A push launch carries a referrer extra. If activities were already started, the
            // splash is skipped: the intent goes to FirstLoginActivity or MainNavigator, and this
            // activity finishes. If none were started, the normal splash flow below continues.
            val referrer = getLaunchReferrer()
            if (referrer != null) {
                viewModel.processPushIntent(intent, "onCreate")
                if (ActivityTracker3.startedCount > 0) {
                    if (getLaunchReferrer() != null || ActivityTracker3.activeCount <= 0) {
                        if (showFirstLogin) {
                            val firstLoginIntent = Intent(this, FirstLoginActivity::class.java)
                            UiUtils.putReferrer(firstLoginIntent, PushChannel2.SPLASH)
                            if (getLaunchReferrer() == null) {
                                UiUtils.putReferrer(firstLoginIntent, PushChannel2.SPLASH)
                            }
                            startActivity(firstLoginIntent)
                        } else {
                            MainNavigator.open(this, intent)
                        }
                    }
                    // Finishing here keeps the splash off the back stack, and the return skips the
                    // consent form and all layout setup.
                    finish()
                    return
                }
            }

            // Show the ad consent form if it is required
            AmberAdSdk.getInstance().showConsentFormIfRequiredWhenReady()

            // Region already chosen: close leftover setup screens and show the animated splash
            if (!needsRegionSetup) {
                // Only the first tracked instance of each setup screen is finished.
                ActivityTracker3.activities.firstOrNull { it is RegionAndLanguageActivity }?.finish()
                ActivityTracker3.activities.firstOrNull { it is NewPrivacyActivity }?.finish()
                UiUtils.applyStatusBar(window)
                UiUtils.applyNavigationBar(window)
                val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
                // missingId always holds the id currently being looked up. A failed lookup leaves
                // run early and falls through to the throw below, so the message names that view;
                // for example, a missing tvDate reports tvDate.
                var missingId = R.id.animLoading
                run {
                    val animLoading = ViewFinder.find(missingId, view) as LottieAnimationView? ?: return@run
                    // The inflated root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    missingId = R.id.cardView
                    // These lookups only check that the view exists; the found views are not kept.
                    ViewFinder.find(missingId, view) as CardView? ?: return@run
                    missingId = R.id.ivCircleArc
                    ViewFinder.find(missingId, view) as AppCompatImageView? ?: return@run
                    missingId = R.id.ivLogo
                    ViewFinder.find(missingId, view) as AppCompatImageView? ?: return@run
                    missingId = R.id.layoutMain
                    val layoutMain = ViewFinder.find(missingId, view) as ConstraintLayout? ?: return@run
                    missingId = R.id.layoutNewsFirst
                    val newsFirstView = ViewFinder.find(missingId, view) ?: return@run
                    val layoutNewsFirst = ContentBinding.bind(newsFirstView)
                    missingId = R.id.layoutNewsSecond
                    val newsSecondView = ViewFinder.find(missingId, view) ?: return@run
                    val layoutNewsSecond = ContentBinding.bind(newsSecondView)
                    missingId = R.id.tvBreakingNews
                    val tvBreakingNews = ViewFinder.find(missingId, view) as AppCompatTextView? ?: return@run
                    missingId = R.id.tvDate
                    val tvDate = ViewFinder.find(missingId, view) as AppCompatTextView? ?: return@run
                    missingId = R.id.tvLoading
                    val tvLoading = ViewFinder.find(missingId, view) as AppCompatTextView? ?: return@run
                    missingId = R.id.tvWeek
                    val tvWeek = ViewFinder.find(missingId, view) as AppCompatTextView? ?: return@run
                    missingId = R.id.viewDivider
                    val viewDivider = ViewFinder.find(missingId, view) ?: return@run
                    missingId = R.id.viewNewsFlagFirst
                    val viewNewsFlagFirst = ViewFinder.find(missingId, view) ?: return@run
                    missingId = R.id.viewNewsFlagSecond
                    val viewNewsFlagSecond = ViewFinder.find(missingId, view) ?: return@run

                    // root is passed as both the first and the third argument.
                    val splashBinding = HourlyDetailBinding(
                        root,
                        animLoading,
                        root,
                        layoutMain,
                        layoutNewsFirst,
                        layoutNewsSecond,
                        tvBreakingNews,
                        tvDate,
                        tvLoading,
                        tvWeek,
                        viewDivider,
                        viewNewsFlagFirst,
                        viewNewsFlagSecond,
                    )
                    binding = splashBinding
                    // The content view is set only after every required view was found, so a
                    // partial layout is never shown.
                    setContentView(root)
                    UiUtils.setupEdgeToEdge(this, R.id.bg)

                    val handlerFactory = WindowInsetsHelper(this)

                    // The navigation bar height becomes the bottom padding, and the status bar
                    // height becomes the top padding below; left and right padding are kept.
                    val finalNavigationBarHeight = ScreenUtils.navigationBarHeight(this)

                    // Pad the root below the status bar and above the navigation bar
                    root.setPadding(
                        root.paddingLeft,
                        handlerFactory.statusBarHeight,
                        root.paddingRight,
                        finalNavigationBarHeight,
                    )

                    // Both gradients replace whatever background the layout XML set on these two
                    // views.
                    root.background = BrowserLauncher.gradient(
                        root.context,
                        UtilsR.color.splash_bg_start,
                        UtilsR.color.splash_bg_end,
                    )

                    layoutMain.background = BrowserLauncher.gradient(
                        root.context,
                        UtilsR.color.splash_bg_main_start,
                        UtilsR.color.splash_bg_main_end,
                    )

                    // The runnable is posted to the root's message queue, so it runs after the
                    // current onCreate work, and only when a navigation bar is present.
                    if (WindowInsetsHelper(this).hasNavigationBar) {
                        root.post(DispatchRunnable4(splashBinding, 25))
                    }

                    // A US locale makes the weekday name English whatever the device language. The
                    // same formatter is then repatterned to a two-digit month and day separated by
                    // a slash.
                    val dateFormat = SimpleDateFormat("EEEE", Locale.US)
                    tvWeek.setText(dateFormat.format(Date(System.currentTimeMillis())))
                    dateFormat.applyPattern("MM/dd")
                    tvDate.setText(dateFormat.format(Date(System.currentTimeMillis())))

                    // Pick the ad strategy; short TV pushes load no ad
                    val vm = viewModel
                    val adReferrer = getLaunchReferrer()
                    // A push referrer selects SplashAdLauncher, the "extra_hot_open" flag selects
                    // SplashNavigator, and a plain launch selects SplashAdLoader. For short TV
                    // pushes listener stays null, so awaitAdAndNavigate uses the 7000 ms default
                    // and skips the wait.
                    if (adReferrer != PushChannel2.SHORT_TV_PUSH) {
                        val strategy: AdLoader2 =
                            if (adReferrer != null) {
                                SplashAdLauncher()
                            } else if (intent.getBooleanExtra(
                                    "extra_hot_open",
                                    false
                                )
                            ) {
                                SplashNavigator()
                            } else {
                                SplashAdLoader()
                            }
                        // The strategy is stored before loadAd, because awaitAdAndNavigate later
                        // reads its requestTime, ad name and interstitial from viewModel.listener.
                        vm.listener = strategy
                        strategy.loadAd(this)
                    }

                    // The callback is registered enabled, so it handles back presses on this
                    // screen in place of the default finish.
                    onBackPressedDispatcher.addCallback(BackCallback(true))

                    // Launch parallel initialization coroutine
                    CoroutineLauncher.launch(
                        LifecycleScopes.scopeOf(this),
                        null,
                        SplashOnCreateCoroutine(this, null),
                        3
                    )

                    // This second coroutine runs in the view model's scope, not the activity's,
                    // alongside the one launched above.
                    CoroutineLauncher.launch(
                        CoroutineScopes.scopeOf(viewModel),
                        null,
                        ViewModelRunCoroutine(viewModel, null),
                        3
                    )

                    // Inside this branch needsRegionSetup is already false, so only showFirstLogin
                    // decides whether prepareStart runs.
                    if (showFirstLogin && !needsRegionSetup) {
                        Analytics.prepareStart()
                    }
                    // Returning here skips both the permission screen and navigateNext.
                    return
                }
                // Reached only when one of the lookups above returned null.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            // Ask for the notification permission before the region setup
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The prompt appears only on API 33 and newer when the permission is not yet
                // granted; older versions have no runtime notification permission and go straight
                // to navigateNext.
                val view = layoutInflater.inflate(R.layout.activity_splash_first, null, false)
                val root = view as ConstraintLayout
                var missingId = R.id.ivFirstEarth
                run {
                    ViewFinder.find(missingId, view) as AppCompatImageView? ?: return@run
                    missingId = R.id.ivFirstZipNews
                    ViewFinder.find(missingId, view) as AppCompatImageView? ?: return@run
                    missingId = R.id.pbLoading
                    ViewFinder.find(missingId, view) as ProgressBar? ?: return@run
                    missingId = R.id.tvFirstDesc
                    ViewFinder.find(missingId, view) as AppCompatTextView? ?: return@run

                    // The binding is created but not stored; binding keeps its unassigned state on
                    // this path.
                    SplashFirstBinding(root, root)
                    setContentView(root)
                    UiUtils.setupEdgeToEdge(this, R.id.bg)
                    root.background = BrowserLauncher.gradient(
                        this,
                        UtilsR.color.splash_bg_first_start,
                        UtilsR.color.splash_bg_first_end
                    )
                    val cl = NotificationAnalytics.getPageName(this, null)
                    NotificationAnalytics.trackSysNotiDialog(cl, false)
                    // Navigation continues from the launcher's result callback, not from this
                    // method.
                    notificationPermissionLauncher?.request(Manifest.permission.POST_NOTIFICATIONS)
                    return
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // Reached when region setup is needed and no notification prompt is shown.
            navigateNext()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes later calls to getLaunchReferrer read the new extras;
        // shouldLogAppOpen is passed as false for these repeat deliveries.
        setIntent(intent)
        startTarget = viewModel.reportAppOpen(intent, false, isPrivacyRequired)
        viewModel.processPushIntent(intent, "onNewIntent")
    }

    override fun onResume() {
        super.onResume()
        isWaitingForAd = false
        if (!AppUtils2.checkRestrictedAccess(this)) {
            // With region setup pending, binding was never assigned, so the method returns before
            // touching it.
            if (needsRegionSetup) return

            binding.tvLoading.visibility = View.GONE
            binding.animLoading.visibility = View.GONE
            animatorSet.run {
                // Children are empty only on the first resume; later resumes restart the same
                // animators. Each view is made transparent first, and all views in a group share
                // that group's duration and start delay.
                if (childAnimations.isEmpty()) {
                    playTogether(
                        animationGroups.value.flatMap { g ->
                            g.views.map {
                                it.alpha = 0f
                                ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).apply {
                                    interpolator = AnticipateOvershootInterpolator()
                                    duration = g.duration
                                    startDelay = g.startDelay
                                }
                            }
                        },
                    )
                }
                // listeners is null on the first resume and again after onStop's
                // removeAllListeners, so one SplashAnimatorListener is attached per visible
                // period.
                if (listeners == null) {
                    addListener(SplashAnimatorListener(this@SplashActivity))
                }
                CallbackRegistry.listenerHub.debug("isStarted=$isStarted")
                // After onStop's cancel the set is not started, so every return to the foreground
                // replays the fade-in from zero and records a fresh animStartTime.
                if (!this.isStarted) {
                    animStartTime = SystemClock.elapsedRealtime()
                    start()
                }
            }

            if (!needsRegionSetup) {
                // Any previous resume job is cancelled before the new one starts, so two never run
                // together from this field.
                loadingJob?.cancel(null)
                loadingJob = CoroutineLauncher.launch(
                    LifecycleScopes.scopeOf(this),
                    MainDispatchers.dispatcher,
                    SplashResumeCoroutine(this, null),
                    2
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        CallbackRegistry.listenerHub.debug("onStop")
        val onShow = animatorSet
        // Listeners are removed before cancel, because cancel would otherwise deliver cancel and
        // end callbacks to SplashAnimatorListener.
        onShow.removeAllListeners()
        onShow.cancel()
        // Views are reset to transparent so that the next onResume fades them in from hidden, not
        // from where the cancel stopped them.
        onShow.childAnimations.forEach { ((it as? ObjectAnimator)?.target as? View)?.alpha = 0f }
        loadingJob?.cancel(null)
    }

    override fun onDismissed(dialogType: Int, privacyPolicyCount: Int) {
        // Closing the privacy dialog starts SplashStartCoroutine; the dialog type and policy count
        // are not used.
        CoroutineLauncher.launch(
            LifecycleScopes.scopeOf(this),
            null,
            SplashStartCoroutine(this, null),
            3
        )
    }

    override fun onShow() {
    }

    /**
     * The "zipNews.referrer" extra is an ordinal into PushChannel2.values(). A missing extra
     * defaults to -1 and yields null, while an index past the last constant throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getLaunchReferrer() = with(intent) {
        val index = getIntExtra("zipNews.referrer", -1)
        if (index < 0) null else {
            PushChannel2.values()[index]
        }
    }

    /**
     * The groups are built on first access, which is the first onResume that reaches the animator.
     */
    val animationGroups = lazy(SplashAnimationGroups(this, 1))

    fun navigateNext() {
        Analytics.prefs()
        // The privacy page variant is fixed to "Default"
        val target = if ("Default" == "B") {
            NewPrivacyActivity::class.java
        } else {
            RegionAndLanguageActivity::class.java
        }
        startActivity(Intent(this, target))
        // Finishing keeps the splash out of the back stack once the setup screen opens.
        finish()
    }

    companion object {
        const val DEFAULT_SOURCE = 0

        @JvmStatic
        suspend fun awaitAdAndNavigate(activity: SplashActivity) {
            // Ad loading timeout from RemoteConfig, 7 seconds by default
            val f1 = activity.viewModel.listener
            val timeout = if (f1 is SplashAdLauncher) {
                var number = 7000L
                val value = AppRemoteConfig.getValue("getInstance(...)", "push_ad_load_time")
                // A source of 0 keeps the 7000 ms default. If asLong throws, the error is logged
                // and the default is still used.
                if (value.source != 0) {
                    try {
                        number = value.asLong()
                    } catch (e: Exception) {
                        AppRemoteConfig.logError(e)
                    }
                }
                number.also {
                    with(CallbackRegistry.listenerHub) {
                        tag("RemoteConfig")
                        debug("push_ad_load_time=$it")
                    }
                }
            } else if (f1 is SplashAdLoader) {
                var number = 7000L
                val value = AppRemoteConfig.getValue("getInstance(...)", "icon_ad_load_time")
                if (value.source != 0) {
                    try {
                        number = value.asLong()
                    } catch (e: Exception) {
                        AppRemoteConfig.logError(e)
                    }
                }
                number.also {
                    with(CallbackRegistry.listenerHub) {
                        tag("RemoteConfig")
                        debug("icon_ad_load_time=$it")
                    }
                }
            } else {
                7000L
            }

            // The listener captures animStartTime and the other values as they are at this moment.
            val adListener = SplashAdListener(
                activity,
                activity.showFirstLogin,
                activity.viewModel.listener?.getAdName(),
                activity.animStartTime,
                activity.viewModel.isIconStart,
            )
            // A missing strategy or a null result from showInterstitial leaves the handle null,
            // which later leads to onFinish(false).
            val interstitialHandle = activity.viewModel.let {
                it.listener?.showInterstitial(activity, adListener)
            }

            // Calculate remaining timeout: subtract ad request elapsed time
            // so we don't overshoot the intended waiting period
            val elapsed = SystemClock.elapsedRealtime() - (activity.viewModel.listener?.requestTime ?: 0L)
            // Time already spent since the ad request is subtracted and the result clamped at
            // zero. With a 7000 ms timeout, a request made 2500 ms ago leaves 4500 ms, and one
            // made 8000 ms ago leaves 0. Without a strategy, requestTime counts as 0, so elapsed
            // is the whole uptime and remaining becomes 0.
            val remaining = maxOf(0L, minOf(timeout, timeout - elapsed))
            val referrer = activity.getLaunchReferrer()

            // Short TV pushes continue without waiting
            if (referrer != PushChannel2.SHORT_TV_PUSH)
                DelayHelper.delay(remaining)
            // The waiting flag is cleared before the ad is shown or the finish callback runs.
            activity.isWaitingForAd = false
            if (interstitialHandle == null) {
                adListener.onFinish(false)
            } else {
                interstitialHandle.show()
            }
        }
    }
}

/*
 * Runs one step of application startup, chosen by the task id given at construction. The hook
 * calls runInitTask with the application and whether the current process is the main one, and the
 * id picks which area to set up. Ids 0 to 9 each configure one area: ad platforms, usage
 * reporting, global config and WebView directories, analytics coroutines, background work, crash
 * handling, privacy, notification channels and receivers, remote config with DNS, and night mode.
 * Any other id starts the update recovery work. Most steps do nothing outside the main process,
 * while ids 2 and 5 also do work in secondary processes.
 */
package app.core

import com.elteren.news.radar.base.BaseActivity

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.work.Logger as WorkLog
import androidx.work.WorkManager as WorkManagerHandle
import com.renrafen.lib.appusage.AppUseInfo
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.config.domain.EaseDomainConfig
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.security.NET
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.update.AppUpdateRecoverManager
import com.elteren.news.radar.App
import com.elteren.news.radar.R
import com.elteren.news.radar.work.InitWork
import com.elteren.news.radar.work.PeriodWork
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.applovin.AppLovinAdPlatformCreator
import com.tencent.mmkv.MMKV
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import app.core.AdaptiveAdSizes as PaidEventLogger

class AppStartupTask(val taskId: Int) : AppStartupHook() {
    override fun runInitTask(app: App, isMainProcess: Boolean) {
        when (taskId) {
            // Ad setup picks the debug or release credentials by GlobalConfig's debug flag, builds
            // the platform list and hands one AdSdkConfig to AmberAdSdk.
            0 -> if (isMainProcess) {
                //ad sdk
                val topOnPlatform = if (GlobalConfig.getInstance().isDebug) {
                    TopOnAdPlatform("YOUR_TOPON_DEBUG_APP_ID", "YOUR_TOPON_DEBUG_APP_KEY")
                } else {
                    TopOnAdPlatform("YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY")
                }
                val admob: SdkInitializer = AdmobSdkInitializer()
                val context = GlobalConfig.getInstance().globalContext
                // The extras bundle is created on first use and stored back on the initializer, so
                // the value put below lands in the bundle the initializer holds. The lock keeps
                // two threads from each installing their own bundle.
                val extras = synchronized(admob) {
                    var bundle = admob.extras
                    if (bundle == null) {
                        bundle = Bundle()
                        admob.extras = bundle
                    }
                    bundle
                }
                // The adaptive banner height for this context is converted to pixels and passed to
                // the ad initializer through its extras.
                extras.putInt(
                    "key_admob_adaptive_ad_size_height",
                    PaidEventLogger.getAdaptiveAdSize(context).getHeightInPixels(context)
                )
                // Order matters: when two creators report the same id, the earlier one in this
                // list keeps it. A null entry aborts the whole ad setup with
                // IllegalArgumentException.
                val adPlatformList: List<SdkInitializer?> =
                    listOf(topOnPlatform, admob, FacebookAdProvider(), AppLovinAdPlatformCreator())
                val callbacks = AdSdkCallbacks
                val debugMode = AppUtils2.isEnabled
                val config = AdSdkConfig()
                // A LinkedHashMap keeps the platform ids in the order they were registered.
                config.platformCreators = LinkedHashMap()
                config.enabled = true
                config.appId = "YOUR_AMBER_APP_ID"
                config.debugMode = debugMode
                // each creator is registered under both of its platform ids, first one wins
                for (creator in adPlatformList) {
                    if (creator == null) {
                        throw IllegalArgumentException("IAdPlatformCreator must be not null.")
                    }
                    val platformId = creator.platformId()
                    val creators = config.platformCreators
                    // For example, if the first creator reports ids A and B and the second reports
                    // B and C, the map ends with A and B on the first creator and C on the second.
                    if (!creators.containsKey(platformId)) {
                        creators[platformId] = creator
                    }
                    val alternateId = creator.alternatePlatformId()
                    if (!creators.containsKey(alternateId)) {
                        creators[alternateId] = creator
                    }
                }
                config.enabled = true
                // The same callbacks object receives both ad events and init results.
                config.eventListener = callbacks
                config.initListener = callbacks
                AmberAdSdk.getInstance().initSDK(config)
                AmberAdSdk.getInstance().setAdChoicesPlacement(1)
            }

            // The default zone offset is the Los Angeles offset at this moment in milliseconds, so
            // it follows daylight saving: -7 hours in summer and -8 in winter.
            1 -> if (isMainProcess) {
                val offset = TimeZone.getTimeZone("America/Los_Angeles").getOffset(System.currentTimeMillis())
                AppUseInfo.getInstance().setDefaultZoneOffset(offset)
                AppUseInfo.getInstance().sendReferrer()
                AppUseInfo.getInstance().startWork("daily_active", "daily_report")
            }

            // Global config, domain config and the NET default id are set in every process, while
            // MMKV and the activity tracker are set up only in the main process.
            2 -> {
                GlobalConfig.getInstance().init(app)
                GlobalConfig.getInstance().setDomainConfig(EaseDomainConfig())
                NET.setDefaultId(5)
                if (isMainProcess) {
                    MMKV.initialize(app)
                    app.registerActivityLifecycleCallbacks(ActivityTracker3)
                }
                    // From Android P a WebView data directory can't be shared across processes.
                    // The main process therefore clears WebView locks, and any other process gets
                    // a directory suffixed with its own process name. Failures are swallowed so
                    // startup goes on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        try {
                            val processName = Application.getProcessName()
                            if (app.packageName == processName) {
                                AppUtils3.clearWebViewLocks(app, processName)
                            } else {
                                WebView.setDataDirectorySuffix(processName)
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                if (isMainProcess) {
                    Analytics.application = app
                    // A value of 0 means it was never set, so this runs once. Equal install and
                    // update times mean the app has not been updated since install, and the user
                    // is marked new; otherwise the user is marked old.
                    if (Analytics.prefs().newUserSince236 == 0) {
                        val installTime = AppUseInfo.getInstance().installTime
                        val updateTime = AppUseInfo.getInstance().updateTime
                        Analytics.prefs().newUserSince236 = if (installTime == updateTime) {
                            Analytics.prefs().newUserValue
                        } else {
                            Analytics.prefs().oldUserValue
                        }
                    }
                    UtilConfigHolder.utilConfig = AdEventTools()
                    WeatherServices.weatherConfig = PushHelper()
                }
            }

            // The click collector is always launched in the analytics scope, and the interstitial
            // collector only when the remote flag adrise_show_7 is on.
            3 -> if (isMainProcess) {
                val scope = Analytics.scope
                CoroutineLauncher.launch(scope, null, ClickEventCollector(2, null), 3)
                if (Analytics.isAdEnabled("adrise_show_7")) {
                    CoroutineLauncher.launch(
                        scope,
                        null,
                        InterstitialEventCollector(this@AppStartupTask, null),
                        3
                    )
                }
            }

            4 -> if (isMainProcess) {
                // One-off InitWork is scheduled with no delay and empty input data.
                val initData = ProgressData(HashMap<String, Any>())
                ProgressData.serialize(initData)
                AppUtils3.getLazyInstance().schedule(
                    InitWork::class.java,
                    InitWork::class.java.simpleName,
                    0L,
                    initData,
                    false
                )
                val periodData = ProgressData(HashMap<String, Any>())
                ProgressData.serialize(periodData)
                // PeriodWork is built as periodic work, and the interval and flex below are
                // written straight into its WorkSpec with WorkManager's minimums of 15 minutes for
                // the interval and 5 minutes for the flex.
                val builder = PeriodicRequestBuilder(PeriodWork::class.java)
                val workSpec = builder.workSpec
                val tag = WorkSpecification.TAG
                // periodic work repeats at most every 15 minutes, with a flex of at least 5 minutes
                var flexMillis = TimeUnit.SECONDS.toMillis(PeriodWork.HOUR_IN_SECONDS)
                if (flexMillis < 900000L) {
                    WorkLog.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
                }
                // Interval and flex both start from PeriodWork.HOUR_IN_SECONDS and are raised to
                // at least 900000 ms. For example, 600 s becomes 600000 ms, and both are raised to
                // 900000.
                val intervalMillis = if (flexMillis < 900000L) 900000L else flexMillis
                if (flexMillis < 900000L) {
                    flexMillis = 900000L
                }
                if (intervalMillis < 900000L) {
                    WorkLog.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
                }
                workSpec.intervalDuration = if (intervalMillis >= 900000L) intervalMillis else 900000L
                if (flexMillis < 300000L) {
                    WorkLog.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
                }
                if (flexMillis > workSpec.intervalDuration) {
                    WorkLog.get().warning(tag, "Flex duration greater than interval duration; Changed to $intervalMillis")
                }
                // Flex starts equal to the interval and is raised the same way, so it ends equal
                // to the interval. With 3600 s, both are 3600000 ms and coerceIn leaves the flex
                // at 3600000.
                workSpec.flexDuration = flexMillis.coerceIn(300000L, workSpec.intervalDuration)
                // The first run waits TWO_MINUTES_IN_MILLIS, and the "PeriodWork" tag lets the
                // work be looked up by tag.
                val request = builder.setInitialDelay(PeriodWork.TWO_MINUTES_IN_MILLIS)
                    .setInputData(periodData)
                    .addTag("PeriodWork")
                    .build()
                val workManager = WorkManagerHandle.getInstance(GlobalConfig.getInstance().globalContext)
                // The request is enqueued under the unique name "PeriodWork", which is the same on
                // every startup.
                UniqueWorkContinuation(workManager, "PeriodWork", 1, Collections.singletonList(request), 0).enqueue()
            }

            // Runs in every process. Debug mode here comes from the manifest's debuggable flag
            // rather than GlobalConfig, and only then are the console and file loggers attached.
            5 -> {
                val isDebug = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                if (isDebug) {
                    val listenerHub = CallbackRegistry.listenerHub
                    listenerHub.addListener(ConsoleLogger())
                    listenerHub.addListener(FileLogger(app))
                }
                val config = BiddingConfig(app, isDebug)
                // The previous default handler is read before the replacement and handed to
                // CrashReportHandler, so it is kept rather than dropped.
                val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(
                    CrashReportHandler(
                        config,
                        defaultHandler
                    )
                )
            }

            6 -> if (isMainProcess) {
                // Privacy is set up at level 2 with the app icon, the app name and the policy and
                // terms URLs from resources. A dismiss listener is made only when the activity is
                // a BaseActivity; otherwise the factory returns null.
                PrivacyManager.getInstance().setPrivacyLevel(app, 2).setIconRes(R.mipmap.ic_launcher)
                    .setNameRes(R.string.app_name).setPrivacyUrl(app.getString(R.string.url_privacy))
                    .setTermsOfUse(app.getString(R.string.url_terms_of_use))
                    .setDismissListenerFactory { (it as? BaseActivity)?.let(::PrivacyDialogDismissListener) }.init(app)
            }

            7 -> if (isMainProcess) {
                // Notification channels are created before the push manager starts.
                ChannelFactory.createChannels()

                // Screen and unlock broadcasts come from the system, so this receiver is exported.
                ContextCompat.registerReceiver(app, AppEventReceiver(1), IntentFilter().apply {
                    addAction(Intent.ACTION_SCREEN_OFF)
                    addAction(Intent.ACTION_SCREEN_ON)
                    addAction(Intent.ACTION_USER_PRESENT)
                }, ContextCompat.RECEIVER_EXPORTED)

                // These app-specific actions use a non-exported receiver, so other apps cannot
                // deliver them.
                ContextCompat.registerReceiver(app, AppEventReceiver(0), IntentFilter().apply {
                    addAction("action_push_delete")
                    addAction("com.elteren.news.radar.resident_refresh")
                }, ContextCompat.RECEIVER_NOT_EXPORTED)

                ContextCompat.registerReceiver(app, AppEventReceiver(2), IntentFilter().apply {
                    addAction(Intent.ACTION_TIMEZONE_CHANGED)
                }, ContextCompat.RECEIVER_EXPORTED)

                PushManager.init(app, false)
            }

            8 -> if (isMainProcess) {//remote config
                // The remote personalized-ads flag is copied into both AdSettings and the
                // analytics ad config so that the two agree.
                val isAdEnabled = AppRemoteConfig.isPersonalizedAdsEnabled
                Analytics.services()
                AdSettings.getInstance().personalizedAds = isAdEnabled
                Analytics.adConfig().personalizedAds = isAdEnabled
                //dns
                var enableCustomDns = true
                val dnsService = HashCombiner.getRemoteConfigValue("getInstance(...)", "key_custom_dns")
                // Custom DNS stays on unless the remote value has a non-zero status and reads
                // without error. A read failure is reported and leaves custom DNS on.
                if (dnsService.status != 0) {
                    try {
                        enableCustomDns = dnsService.getValue()
                    } catch (e: Exception) {
                        HashCombiner.reportError(e)
                    }
                }
                NetManager.useCustomDns(enableCustomDns)
                val dnsListener = DnsChangeListener()
                val dnsListeners = ConfigCache.dnsListeners
                // The contains check keeps an equal listener from being added twice if this step
                // runs again.
                if (!dnsListeners.contains(dnsListener)) {
                    dnsListeners.add(dnsListener)
                }
            }

            9 -> if (isMainProcess) {//dark mode
                // On Android S and later the UiModeManager is passed to UiModeHelper. On every
                // version AppCompat is then set to the light theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val mode: UiModeManager = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                    UiModeHelper.applyUiMode(mode)
                }
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            else -> if (isMainProcess) {
                //updates sdk
                try {
                    // Failures of update recovery are reported. They are rethrown only when
                    // AppUtils2.isEnabled, the same flag used as the ad debug mode, so otherwise
                    // startup continues.
                    AppUpdateRecoverManager.getInstance().startWork()
                } catch (e: Exception) {
                    CrashReporter.getInstance().report(e)
                    if (AppUtils2.isEnabled) {
                        throw e
                    }
                }
            }
        }
    }

    companion object {
        var initialized = false
    }
}

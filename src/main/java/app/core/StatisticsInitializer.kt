/*
 * Startup hook that connects the analytics providers to the shared statistics manager. Adjust,
 * AppsFlyer, Firebase and Facebook are set up on every run. ThinkingData is set up only on a first
 * main-process launch, and only when remote config enables it. The first-launch flag is read into
 * a local and cleared at once, so all the first-launch steps below see the same value even though
 * the stored flag is already false.
 */
package app.core

import android.app.Application
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.facebook.FacebookEvent
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.thinkingdata.ThinkDataEvent
import com.elteren.news.radar.App
import com.elteren.news.radar.R

class StatisticsInitializer : AppStartupHook() {
    override fun runInitTask(appContext: App, isMainProcess: Boolean) {
        // App passes whether this is the main process; the first launch is the stored flag, which
        // the main process reads once and clears.
        val isFirstLaunch = isMainProcess && Analytics.prefs().isFirstOpenApp
        if (isFirstLaunch) Analytics.prefs().isFirstOpenApp = false
        StatisticalManager.getInstance()
            .enableAdjustAndInit(
                appContext, appContext.getString(R.string.adjust_token)
            )

        StatisticalManager.getInstance()
            .initAppsFlyer(
                appContext,
                appContext.getString(R.string.appsflyer_token),
                AppUtils2.isEnabled()
            )

        val firebaseEvent = FirebaseEvent.getInstance()
        // One controller instance is shared by the ThinkingData and Firebase event sources.
        val cvrController = StatEventController()
        if (isFirstLaunch && AppRemoteConfig.isThinkingDataEnabled()) {
            val instance = ThinkDataEvent.getInstance()
            val serverUrl = "https://events.example"
            val thinkDataToken = appContext.getString(R.string.think_data_token)
            instance.init(appContext, serverUrl, thinkDataToken, false)
            instance.addEventController(cvrController)
            // Registered before Firebase, so on a first launch ThinkingData is added to the
            // manager first.
            StatisticalManager.getInstance().addEventAble(instance)
        }
        firebaseEvent.addEventController(cvrController)
        StatisticalManager.getInstance().addEventAble(firebaseEvent)
        FacebookEvent.getInstance()
            .init(
                appContext.applicationContext as Application,
                appContext.getString(R.string.facebook_app_id)
            )
        StatisticalManager.getInstance().addEventAble(FacebookEvent.getInstance())
        // Deep-link analysis is requested on every run, after the Facebook source has been
        // initialized and registered.
        FacebookEvent.getInstance().sendAnalysisByDeepLink(CallbackHub(14))

        if (isFirstLaunch) {
            PushTypeUtils.onFirstLaunch()
            FacebookEvent.getInstance().sendFacebookReferrer()

            // A blank device id counts as missing, so the user property and the crash reporter's
            // user id are set only for a non-blank id.
            val deviceId = AppServices.preferences().deviceId?.ifBlank { null }
            if (deviceId != null) {
                Analytics.getInstance()
                AnalyticsTracker2.setUserProperty("device_id", deviceId)
                CrashReporter.getInstance().setUserId(deviceId)
            }
            Analytics.getInstance()
            Analytics.getInstance()
            // On first launch the first-conversion user property starts as Default.
            AnalyticsTracker2.setUserProperty("zn_first_cvr", "Default")
        }
    }
}

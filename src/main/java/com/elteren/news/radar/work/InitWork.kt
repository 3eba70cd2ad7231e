/*
 * Runs a background startup pass. After loading the user, it stops with success if the app state
 * is not initialized. Otherwise it may save a first location, prunes stored news and database rows
 * older than the cutoff, and then does network-dependent setup. The worker's result comes from
 * checkIpCountry, so only a failed user-info fetch makes the work fail. One-time flags in
 * preferences stop the IP lookup and the first-login event from repeating on later runs.
 */
package com.elteren.news.radar.work

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.Analytics
import app.core.AppServices
import app.core.AppState
import app.core.AnalyticsTracker2
import app.core.AppUtils
import app.core.DatabaseProvider
import app.core.dao
import app.core.LocaleUtils
import app.core.PushManager
import app.core.SyncTimes as ReportConfig
import app.core.experimentGroup
import app.core.setSaveCountryCode
import app.core.syncConfig
import app.core.syncData
import app.core.synchronizeUserData
import com.renrafen.lib.appusage.AppUseInfo
import app.core.CrashReporter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class InitWork(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // The user is loaded before the initialized check, so this also happens on runs that end
        // early.
        Analytics.userRepository().loadUser()
        if (!AppState.isInitialized()) {
            return Result.success()
        }
        checkLocationUpdate(context)
        cleanOldData()
        return checkIpCountry()
    }

    suspend fun cleanOldData() {
        // two days
        val time = System.currentTimeMillis() - 172_800_000L
        Analytics.newsRepository().deleteNewsBefore(time)
        DatabaseProvider.get().dao.deleteBefore(time)
    }

    /**
     * Returns success without doing anything when no network type can be resolved; otherwise the
     * result follows the user-info fetch.
     */
    suspend fun checkIpCountry(): Result {
        val networkMonitor = Analytics.networkMonitorLazy.value
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkType = if (activeNetwork != null) {
            // A RuntimeException from getNetworkCapabilities is printed and treated like missing
            // capabilities, which yields -1 below.
            val networkCapabilities = try {
                connectivityManager.getNetworkCapabilities(activeNetwork)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                null
            }
            if (networkCapabilities != null) networkMonitor.resolveNetworkType(networkCapabilities) else -1
        } else {
            -1
        }
        if (networkType == -1) {
            return Result.success()
        }
        // Read before fetchUserInfo runs, so it shows whether user info existed at the start of
        // this pass.
        val isNewUser = !Analytics.userRepository().hasUserInfo()
        // Only group B does the IP lookup, and only until hasFirstIpCodeMatch is set. A null
        // response returns success and leaves the flag unset, so the lookup is tried again on the
        // next run.
        if (Analytics.prefs().experimentGroup == "B" && !Analytics.prefs().hasFirstIpCodeMatch) {
            val response = Analytics.locationRepository().ipDataSource.fetchIp() ?: return Result.success()
            val c = response.country
            val countryCode = LocaleUtils.getRealCountryCode(c)
            Analytics.tracker().sendEvent("ip_country", "name" to c)
            Analytics.tracker().sendEvent("ip_match_country", "name" to countryCode)
            Analytics.prefs().hasFirstIpCodeMatch = true
            Analytics.prefs().setSaveCountryCode(countryCode)
            AppUtils.setLanguage(
                LocaleUtils.getLangByCountryCode(countryCode),
            )
        }
        Analytics.locationRepository().initialize(Analytics.prefs().languageCode)
        val userInfoResult = Analytics.userRepository().fetchUserInfo()
        // The flag is set whether the fetch succeeded or not, so the first-login event is sent at
        // most once.
        if (!Analytics.prefs().hasSentFirstLogin) {
            Analytics.prefs().hasSentFirstLogin = true
            Analytics.tracker().sendEvent("first_login_result", "result" to userInfoResult.isSuccess.toString())
        }
        // wait until the user data is ready
        while (!AppServices.preferences().isUserReady()) {
            delay(1000)
        }
        // Reached only after the loop above exits; it has no limit, so the worker stays suspended
        // until the user is ready.
        Analytics.userRepository().syncConfig(ReportConfig.configSyncTime())
        Analytics.userRepository().syncData(ReportConfig.dataSyncTime())
        // Launched on the shared app scope and not awaited, so the worker's result does not depend
        // on it.
        if (AppServices.preferences().userToken().isNotBlank() && !AppServices.preferences().needSynchronizedUserData) {
            Analytics.appScope.launch {
                Analytics.userRepository().synchronizeUserData()
            }
        }
        if (userInfoResult.isSuccess) {
            if (isNewUser) {
                // A missing response or newUser counts as 0. For example, null gives 0, which is
                // not 1, so reinstall is reported as true.
                val nowIsReinstallUser = (userInfoResult.getOrNull()?.newUser ?: 0) != 1

                Analytics.tracker().sendEvent("is_reinstall", "result" to nowIsReinstallUser.toString())
            }
            val deviceId = AppServices.preferences().deviceId

            // A blank device id becomes null, so neither the user property nor the crash reporter
            // id is set.
            val deviceId2d: String? = deviceId.let {
                if (it.isBlank()) null else it
            }
            if (deviceId2d != null) {
                AnalyticsTracker2.setUserProperty("device_id", deviceId2d)
                CrashReporter.get().setUserId(
                    deviceId2d,
                )
            }

            PushManager.update(context, false)
            return Result.success()
        }
        return Result.failure()
    }

    suspend fun checkLocationUpdate(context: Context) {
        // A location is fetched and saved only when an update is reported and the flow's first
        // value is null or the flow is empty.
        val needUpdate = AppUseInfo.getInstance().hasUpdate(context)
        val locationRepository = Analytics.locationRepository()
        val location = locationRepository.locationFlow().firstOrNull()
        if (needUpdate && location == null) {
            val data = locationRepository.fetchFirstLocation(Analytics.prefs().languageCode)
            locationRepository.saveSelectedLocation(data, "update_to_213")
        }
    }
}

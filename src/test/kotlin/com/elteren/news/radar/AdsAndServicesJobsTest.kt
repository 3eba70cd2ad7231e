package com.elteren.news.radar

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.AdConfigManager
import app.core.AdTestConfig
import app.core.Analytics
import app.core.AppEventReceiver
import app.core.CrashReportHandler
import app.core.DatabaseProvider
import app.core.NewsNotInterestedEntity
import app.core.RemoteConfigManager
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.renrafen.lib.applive.AppLiveManager
import com.renrafen.lib.applive.daemon.WorkService
import com.renrafen.lib.update.AppUpdateRecoverManager
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The ad, analytics and background-service jobs, each driven from the program's start. */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdsAndServicesJobsTest {

    // Job 1: process start-up schedules the background work, creates the channels, installs the crash handler.
    @Test
    fun processStartSchedulesWorkCreatesChannelsAndInstallsTheCrashHandler() {
        val app = RunApp()
        val server = app.boot()
        try {
            val ctx = app.current.applicationContext
            val channels = (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notificationChannels.map { it.id }
            assertTrue(channels.toString(), channels.containsAll(listOf("sound_and_vibration_high", "resident")))
            val wm = WorkManager.getInstance(ctx)
            val period = wm.getWorkInfosForUniqueWork("PeriodWork").get().single()
            assertEquals(WorkInfo.State.ENQUEUED, period.state)
            // every hour (PeriodWork.HOUR_IN_SECONDS), never under WorkManager's 15 minutes
            assertEquals(TimeUnit.HOURS.toMillis(1), period.periodicityInfo!!.repeatIntervalMillis)
            // InitWork is scheduled once (WorkManager may have run it already in this process).
            assertEquals(1, wm.getWorkInfosByTag("com.elteren.news.radar.work.InitWork").get().size)
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashReportHandler)
            // The splash of a first run is on screen: the privacy notice waits for the user.
            assertTrue(app.current is SplashActivity)
        } finally {
            server.stop()
        }
    }

    // Job 48: the ad SDK fetches its controllers from the ad config server and keeps them for the next start.
    @Test
    fun adSdkFetchesTheAdConfigFromTheServerAndKeepsIt() {
        val app = RunApp()
        val server = app.boot()
        try {
            app.firstRun()
            // The SDK keeps its config under the context it started with (the first Application of
            // this JVM, when an earlier test started the SDK).
            val prefs = AdConfigManager.getInstance().context.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE)
            app.waitFor { prefs.getString("ad_data_json", "")!!.isNotEmpty() }
            val kept = com.google.gson.JsonParser.parseString(prefs.getString("ad_data_json", "")).asJsonObject.getAsJsonObject("configure")
            // The built-in config names no country; the server's answer does.
            assertTrue(kept.toString(), kept.get("ipCountry").asString.isNotEmpty())
            val units = kept.getAsJsonArray("controller").map { it.asJsonObject.get("unitId").asString }
            assertTrue(units.toString(), units.containsAll(listOf("27583", "27552", "27742")))
        } finally {
            server.stop()
        }
    }

    /** The ad SDK reported a request of the built-in config of [unit] to the analytics backends. */
    private fun adRequested(backend: RecordingBackend, unit: String) =
        backend.events("lib_ad_request").any { it.getString("conf_id") == "builtin_$unit" }

    // Job 50: Continue on the first-run screen asks for the first-run interstitial, then goes on to the login.
    @Test
    fun firstRunContinueRequestsItsInterstitialAndGoesOn() {
        val app = RunApp()
        val server = app.boot()
        val backend = RecordingBackend.record()
        try {
            app.firstRun()
            assertTrue(adRequested(backend, "27552"))
            assertEquals(
                listOf(SplashActivity::class.java, RegionAndLanguageActivity::class.java, FirstLoginActivity::class.java, MainActivity::class.java),
                app.started,
            )
        } finally {
            server.stop()
        }
    }

    // Job 49: a start from the icon shows the splash with a pair of the cached news on its cards, asks for the icon
    // interstitial and, after the remote wait, opens the main screen.
    @Test
    fun iconStartSplashWaitsForItsInterstitialThenOpensMain() {
        val first = RunApp()
        val server = first.boot()
        try {
            first.firstRun()
            // The channel sources and the news widget's resident news are what the splash's cards show.
            first.command("work com.elteren.news.radar.work.InitWork")
            first.command("widget news")
            RemoteConfigManager.getInstance().setValue("icon_ad_load_time", 2000)
            val backend = RecordingBackend.record()
            val again = RunApp()
            val server2 = again.boot()
            try {
                assertTrue(again.current is SplashActivity)
                val card = again.current.findViewById<View>(R.id.layoutNewsFirst)
                again.waitFor { card.findViewById<TextView>(R.id.tvNewsTitle).text.isNotEmpty() }
                assertEquals(View.GONE, card.findViewById<View>(R.id.groupDefault).visibility)
                assertTrue(card.findViewById<TextView>(R.id.tvSourceName).text.isNotEmpty())
                again.waitFor { again.current is MainActivity }
                assertTrue(adRequested(backend, "27583"))
            } finally {
                server2.stop()
            }
        } finally {
            RemoteConfigManager.getInstance().clear()
            server.stop()
        }
    }

    // Job 52: a return from the background after more than hotOpenAdInterval (120 s) shows the
    // hot-open splash (intent extra extra_hot_open), which asks for its own interstitial, 27545, and
    // after its wait opens the main screen again; a shorter absence returns to the main screen alone.
    @Test
    fun hotOpenSplashAsksForItsInterstitialThenOpensMain() {
        val app = RunApp()
        val server = app.boot()
        val backend = RecordingBackend.record()
        try {
            app.firstRun()
            val started = app.started.size
            app.command("home")
            app.command("wait 1000")
            app.command("resume")
            assertEquals(started, app.started.size)
            assertTrue(app.current is MainActivity)
            app.command("home")
            // 121 s pass (the time the app went to the background is that much older).
            Analytics.prefs().lastStoppedAt -= 121_000
            app.command("resume")
            assertTrue(app.current is SplashActivity)
            assertTrue(app.current.intent.getBooleanExtra("extra_hot_open", false))
            app.waitFor { app.current is MainActivity }
            assertTrue(adRequested(backend, "27545"))
            assertFalse(adRequested(backend, "27583"))
        } finally {
            server.stop()
        }
    }

    /**
     * Sends [intent] to the receivers registered for it, as the system does. The ad SDK registers its
     * receiver once per process; when an earlier test of this JVM started it under another
     * Application object, the receiver it registered there (AppEventReceiver kind 3) gets it.
     */
    private fun deliver(app: RunApp, intent: Intent) {
        val application = app.current.application
        val registered = shadowOf(application).registeredReceivers.filter { it.intentFilter.hasAction(intent.action) }
        if (registered.isNotEmpty()) application.sendBroadcast(intent) else AppEventReceiver(3).onReceive(application, intent)
        app.command("wait 100")
    }

    // Job 53: the ad SDK's test broadcasts reach its receiver: the ad cache switch follows them.
    @Test
    fun adTestBroadcastsSwitchTheAdCache() {
        val app = RunApp()
        val server = app.boot()
        try {
            val ctx = app.current.applicationContext
            deliver(app, Intent("com.lanbelor.ads.test.global_configuration").setPackage(ctx.packageName).putExtra("disable_ads_cache", true))
            assertTrue(AdTestConfig.instance.isDisableAdsCacheMode)
            // Without the extra the switch keeps its state.
            deliver(app, Intent("com.lanbelor.ads.test.global_configuration").setPackage(ctx.packageName))
            assertTrue(AdTestConfig.instance.isDisableAdsCacheMode)
            deliver(app, Intent("com.lanbelor.ads.test.global_configuration").setPackage(ctx.packageName).putExtra("disable_ads_cache", false))
            assertFalse(AdTestConfig.instance.isDisableAdsCacheMode)
        } finally {
            server.stop()
        }
    }


    // Job 54: the first run's events reach the analytics backends.
    @Test
    fun firstRunEventsReachTheAnalyticsBackends() {
        val app = RunApp()
        val server = app.boot()
        val backend = RecordingBackend.record()
        try {
            app.firstRun()
            val names = backend.names()
            // the news API requests of the feed and the ad request of the first-run screen
            assertTrue(names.toString(), names.contains("api_request") && names.contains("lib_ad_request"))
        } finally {
            server.stop()
        }
    }

    // Job 55: the custom DNS asks the public servers in its fixed order, only after the system resolver.
    @Test
    fun customDnsKeepsTheFallbackOrderAndTriesTheSystemFirst() {
        val cls = Class.forName("com.renrafen.lib.net.DNSServer")
        val ctor = cls.getDeclaredConstructor().apply { isAccessible = true }
        val dns = ctor.newInstance() as okhttp3.Dns
        val resolver = cls.getDeclaredField("resolver").apply { isAccessible = true }.get(dns)
        val servers = resolver.javaClass.getDeclaredField("resolvers").apply { isAccessible = true }.get(resolver) as List<*>
        val order = servers.map { s ->
            (s!!.javaClass.getDeclaredField("address").apply { isAccessible = true }.get(s) as java.net.InetSocketAddress).address.hostAddress
        }
        assertEquals(listOf("8.8.8.8", "8.8.4.4", "1.1.1.1", "1.0.0.1"), order)
        // A name the system resolves never reaches the public servers.
        assertEquals(InetAddress.getLoopbackAddress(), dns.lookup("localhost").first())
        try {
            dns.lookup("")
            fail("an empty name must be refused")
        } catch (expected: UnknownHostException) {
        }
    }

    /** Runs the work of [tag] once, as the job scheduler does (the `work` command). */
    private fun runWork(app: RunApp, tag: String) {
        app.command("work $tag")
    }

    // Job 59: the start-up maintenance deletes the kept "not interested" marks older than two days and keeps the newer ones.
    @Test
    fun initWorkDeletesDataOlderThanTwoDays() {
        val app = RunApp()
        val server = app.boot()
        try {
            app.firstRun()
            val dao = DatabaseProvider.get().newsNotInterestedDao()
            val now = System.currentTimeMillis()
            fun <T> io(block: suspend () -> T): T = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { block() }
            io { dao.insert(NewsNotInterestedEntity(1L, now - TimeUnit.DAYS.toMillis(3))) }
            io { dao.insert(NewsNotInterestedEntity(2L, now - TimeUnit.HOURS.toMillis(1))) }
            // The purge is the worker's first step; its later steps (user sync, Crashlytics) don't undo it.
            runCatching { runWork(app, "com.elteren.news.radar.work.InitWork") }
            assertEquals(listOf(2L), io { dao.newsIds() })
        } finally {
            server.stop()
        }
    }

    // Job 60: the keep-alive parts: the contacts-directory provider answers with its one row; a kept service is started again by the daemon.
    @Test
    fun keepAliveProviderAnswersAndTheDaemonRestartsKeptServices() {
        val app = RunApp()
        val server = app.boot()
        try {
            val ctx = app.current.applicationContext
            val columns = arrayOf(android.provider.ContactsContract.Directory.ACCOUNT_NAME, android.provider.ContactsContract.Directory.EXPORT_SUPPORT)
            ctx.contentResolver.query(Uri.parse("content://com.elteren.news.radar.live.contact/directories"), columns, null, null, null).use { c ->
                assertNotNull(c)
                assertEquals(1, c!!.count)
                c.moveToFirst()
                assertEquals(0, c.getInt(1))
            }
            val shadowApp = shadowOf(app.current.application)
            while (shadowApp.nextStartedService != null) { }
            AppLiveManager.getInstance().addService(com.elteren.news.radar.push.ResidentService::class.java)
            assertEquals(WorkService::class.java.name, shadowApp.nextStartedService.component!!.className)
            // The system runs the daemon; it starts the kept service again.
            Robolectric.buildService(WorkService::class.java).create().startCommand(0, 1)
            app.command("wait 100")
            assertEquals(com.elteren.news.radar.push.ResidentService::class.java.name, shadowApp.nextStartedService.component!!.className)
        } finally {
            server.stop()
        }
    }

    // Job 61: after an update the next start restarts the kept services and reports it; the daily report goes out once a day.
    @Test
    fun updateRecoveryAndDailyActiveReport() {
        val app = RunApp()
        val server = app.boot()
        val backend = RecordingBackend.record()
        try {
            val ctx = app.current.applicationContext
            // The daily report of today went out at start; the periodic check sends nothing more today.
            assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("daily_report").get().single().state)
            val useInfo = ctx.getSharedPreferences("lib_app_use_info", Context.MODE_PRIVATE)
            val today = useInfo.getLong("last_day_daily_active", -1)
            assertTrue(today > 0)
            runWork(app, "com.renrafen.lib.appusage.AppUseInfo\$DailyReportWorker")
            assertFalse(backend.names().contains("daily_active"))
            // The next day the check sends it again.
            useInfo.edit().putLong("last_day_daily_active", today - 1).commit()
            runWork(app, "com.renrafen.lib.appusage.AppUseInfo\$DailyReportWorker")
            assertTrue(backend.names().contains("daily_active"))
            assertEquals(today, useInfo.getLong("last_day_daily_active", -1))

            // An update: the stored version is older than the running one.
            val recover = ctx.getSharedPreferences("lib_update_recover", Context.MODE_PRIVATE)
            val current = recover.getLong("version_code", -1)
            recover.edit().putLong("version_code", current - 1).commit()
            AppLiveManager.getInstance().addService(com.elteren.news.radar.push.ResidentService::class.java)
            val shadowApp = shadowOf(app.current.application)
            while (shadowApp.nextStartedService != null) { }
            AppUpdateRecoverManager.getInstance().startWork()
            assertEquals(com.elteren.news.radar.push.ResidentService::class.java.name, shadowApp.nextStartedService.component!!.className)
            assertTrue(backend.names().contains("app_update_recover"))
            assertEquals(current, recover.getLong("version_code", -1))

            // A fresh install (no version stored) only records the version: nothing is restarted or reported.
            recover.edit().remove("version_code").commit()
            backend.clear()
            AppUpdateRecoverManager.getInstance().startWork()
            assertEquals(null, shadowApp.nextStartedService)
            assertFalse(backend.names().contains("app_update_recover"))
            assertEquals(current, recover.getLong("version_code", -1))
        } finally {
            server.stop()
        }
    }
}

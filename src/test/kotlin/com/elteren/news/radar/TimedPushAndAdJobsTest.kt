package com.elteren.news.radar

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import app.core.AppStartupTask
import app.core.PushManager
import app.core.RemoteConfigManager
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.standin.StandInServer
import java.time.Duration
import java.time.Instant
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The timed and scene pushes, the permission guidance and the ad placements (jobs 36-38, 42, 44,
 * 51, 52), each driven from the program's start.
 */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimedPushAndAdJobsTest {

    // 36: leaving the app (the BACKGROUND scene) pushes news: the exit push reaches the phone.
    @Test
    fun leavingTheAppPushesNews() = returningUser { app ->
        app.command("home")
        waitLong(app, 30) { "exit_news_push" in pushTypes(app) }
    }

    // 37: a periodic FCM data message (type=period) is kept and pushed while the app is in the
    // background, inside the period push's hours (the phone's clock at 10:30).
    @Test
    fun periodFcmMessageIsPushed() = returningUser(localTime = 10 * 60 + 30) { app ->
        app.command("home")
        app.command("fcm type=period id=990001 title=Periodo de prueba link=https://news.example/990001")
        waitLong(app, 30) { "period_news_push" in pushTypes(app) }
    }

    // 42: a new user who leaves without reading gets the recall push when its work (2 min later) runs.
    @Test
    fun newUserRecallPushArrivesAfterLeaving() = returningUser { app ->
        app.command("home")
        app.command("wait 3000")
        app.runDelayedWork("newer_recall_push")
        // It queues behind the exit push and push init's weather pushes.
        waitLong(app, 60) { "newer_recall_push" in pushTypes(app) }
    }

    // 44: Me -> Permissions shows that notifications are allowed (granted on the first run) and location is not.
    @Test
    fun permissionPageShowsTheGrants() = returningUser { app ->
        app.command("tap page_me")
        app.command("tap permissions")
        app.waitFor { app.current is PermissionActivity }
        val a = app.current
        assertEquals(View.GONE, a.findViewById<View>(R.id.notification_go).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_notification_ok).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.location_go).visibility)
    }

    // 51: the summary page loads its interstitial; back (after the cool-down) shows it, then leaves.
    @Test
    fun summaryBackShowsTheInterstitial() {
        val app = RunApp()
        val server = app.boot()
        val backend = RecordingBackend.record()
        try {
            // The unit the remote config names for the summary ad (no default).
            RemoteConfigManager.getInstance().setValue("summary_ad_unit_id", "YOUR_ID_1")
            app.firstRun()
            app.waitFor { (app.current.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
            app.command("tap tvNewsTitle")
            app.waitFor { app.current is SummaryActivity }
            if (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true) app.command("tap ivClose")
            app.command("wait 2000")
            // The summary ad's cool-down (summary_ad_gap, a minute since boot or the last show) passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
            app.command("tap ivBack")
            app.command("wait 1000")
            // The show is asked for on back (its result is read before the ad reports, so it says
            // false), and the interstitial loaded on the summary makes its impression after it.
            val names = backend.names()
            val asked = names.lastIndexOf("summary_ad_result")
            assertTrue(names.toString(), asked >= 0 && backend.events("summary_ad_result").last().getString("from") == "s_back")
            assertTrue(names.toString(), names.subList(asked, names.size).contains("bi_ad_impression"))
        } finally {
            RemoteConfigManager.getInstance().clear()
            server.stop()
        }
    }

    // ---- drivers ----

    /** A first run, then the next start's hook that schedules InitWork, whose login check inits push. */
    private fun returningUser(localTime: Int? = null, body: (RunApp) -> Unit) {
        val zone = TimeZone.getDefault()
        val app = RunApp()
        val server: StandInServer = app.boot()
        try {
            // The push queue shows each push back_push_light_screen.time times, 4 s apart (15 by
            // default, a minute a push); the server's config sets one show, so that the pushes
            // queued before a test's push have had their turn within its wait.
            RemoteConfigManager.getInstance().setValue("back_push_light_screen", "{\"group\":\"Default\",\"time\":1}")
            app.firstRun()
            AppStartupTask(4).runInitTask(app.current.application as App, true)
            app.waitFor { PushManager.initialized }
            app.command("wait 500")
            localTime?.let { atLocalTime(it) }
            body(app)
        } finally {
            TimeZone.setDefault(zone)
            RemoteConfigManager.getInstance().clear()
            server.stop()
        }
    }
    private fun pushTypes(app: RunApp): List<String> {
        // The push channel a notification came from, as its dismiss or click intent carries it.
        return app.notifications.mapNotNull { n ->
            listOf(n.deleteIntent, n.contentIntent).firstNotNullOfOrNull { p -> p?.let { shadowOf(it).savedIntent.getStringExtra("push_type") } }
        }
    }

    /** Lets up to [seconds] pass until [reached]. */
    private fun waitLong(app: RunApp, seconds: Int, reached: () -> Boolean) {
        repeat(seconds) {
            if (reached()) return
            app.command("wait 1000")
        }
        throw AssertionError("not reached in $seconds s; pushes: ${pushTypes(app)}")
    }
}

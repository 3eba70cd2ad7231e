package com.elteren.news.radar

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.core.RemoteConfigManager
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.event.EventAble
import java.time.Duration
import java.time.Instant
import java.util.SimpleTimeZone
import java.util.TimeZone
import android.view.View
import app.core.Analytics
import app.core.AppStartupTask
import app.core.PushManager
import com.elteren.news.radar.push.fcm.FcmService
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.standin.StandInServer
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The timed and scene pushes, the permission guidance and the ad placements (jobs 36-38, 42, 44, 51, 52). */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimedPushAndAdJobsTest {

    // 36: leaving the app (the BACKGROUND scene) pushes news: the exit push reaches the phone.
    @Test
    fun leavingTheAppPushesNews() = returningUser { app ->
        toBackground(app)
        waitLong(app, 60) { pushTypes(app).contains("exit_news_push") }
    }

    // 37: a periodic FCM data message (type=period) is kept and pushed at once (the FCM scene),
    // inside the period push's hours (the phone's clock at 10:30).
    @Test
    fun periodFcmMessageIsPushed() = returningUser(localTime = 10 * 60 + 30) { app ->
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("topic").setData(
            mapOf("type" to "period", "id" to "990001", "title" to "Periodo de prueba", "link" to "https://news.example/990001")
        ).build())
        waitLong(app, 30) { pushTypes(app).contains("period_news_push") }
    }

    // 38: at 10:30 the morning brief's periodic work (queued by push init) posts the brief.
    @Test
    fun morningBriefIsPostedInTheMorning() = returningUser(localTime = 10 * 60 + 30) { app ->
        runDelayedWork(app, "morning_news_push")
        waitLong(app, 60) { pushTypes(app).contains("morning_news_push") }
    }

    // 42: a new user who leaves without reading gets the recall push when its work (2 min later) runs.
    @Test
    fun newUserRecallPushArrivesAfterLeaving() = returningUser { app ->
        toBackground(app)
        app.command("wait 3000")
        runDelayedWork(app, "newer_recall_push")
        waitLong(app, 60) { pushTypes(app).contains("newer_recall_push") }
    }

    // 44: Me -> Permissions shows that notifications are allowed and location is not.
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
        val backend = RecordingBackend()
        StatisticalManager.getInstance().addEventAble(backend)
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
            val results = backend.events("summary_ad_result")
            assertTrue(backend.names().toString(), results.any { it.getString("from") == "s_back" && it.getString("result") == "true" })
        } finally {
            RemoteConfigManager.getInstance().clear()
            server.stop()
        }
    }

    // ---- drivers ----

    /** A first run, then the next start's hook that schedules InitWork, whose login check inits push. */
    private fun returningUser(localTime: Int? = null, body: (RunApp) -> Unit) {
        val zone = TimeZone.getDefault()
        localTime?.let { atLocalTime(it) }
        val app = RunApp()
        val server: StandInServer = app.boot()
        StatisticalManager.getInstance().addEventAble(backend)
        try {
            app.firstRun()
            AppStartupTask(4).runInitTask(app.current.application as App, true)
            app.waitFor { PushManager.initialized }
            app.command("wait 500")
            body(app)
        } finally {
            TimeZone.setDefault(zone)
            server.stop()
        }
    }

    /**
     * The phone's clock shows [minutes] past midnight: the default time zone is one whose offset
     * puts the present moment there (the app reads the hour through Calendar in that zone).
     */
    private fun atLocalTime(minutes: Int) {
        val utc = ((Instant.now().epochSecond / 60) % 1440).toInt()
        var offset = minutes - utc
        if (offset > 12 * 60) offset -= 1440
        if (offset < -12 * 60) offset += 1440
        TimeZone.setDefault(SimpleTimeZone(offset * 60_000, "Local"))
    }

    private val backend = RecordingBackend()

    /** An analytics backend that keeps what the app sends to it. */
    private class RecordingBackend : EventAble {
        private val events = ArrayList<Pair<String, Bundle?>>()
        override fun getEventType() = StatisticalManager.EVENT_TYPE_FIREBASE
        override fun sendEvent(context: Context, eventName: String, params: Bundle?, sendNow: Boolean) {
            synchronized(events) { events.add(eventName to params) }
        }
        fun names() = synchronized(events) { events.map { it.first } }
        fun events(name: String) = synchronized(events) { events.filter { it.first == name }.mapNotNull { it.second } }
        fun pushEvents() = synchronized(events) {
            events.filter { it.first.startsWith("push") }.map { e -> e.first + (e.second?.let { b -> b.keySet().associateWith { b.get(it) } } ?: "") }
        }
    }

    private fun notifications(app: RunApp) = app.current.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun posted(app: RunApp): List<Notification> = shadowOf(notifications(app)).allNotifications

    private fun intentOf(p: PendingIntent?): Intent? = p?.let { shadowOf(it).savedIntent }

    /** The push channel a notification came from, as its click or dismiss intent carries it. */
    private fun type(n: Notification): String? =
        intentOf(n.deleteIntent)?.getStringExtra("push_type") ?: intentOf(n.contentIntent)?.getStringExtra("push_type")

    private fun pushTypes(app: RunApp): List<String> = posted(app).mapNotNull { type(it) }

    /** Lets up to [seconds] pass until [reached]. */
    private fun waitLong(app: RunApp, seconds: Int, reached: () -> Boolean) {
        repeat(seconds) {
            if (reached()) return
            app.command("wait 1000")
        }
        throw AssertionError("not reached in $seconds s; pushes: ${pushTypes(app)}; events: ${backend.pushEvents()}")
    }

    /** The Home button: the current screen stops, the app goes to the background. */
    private fun toBackground(app: RunApp) {
        val stack = RunApp::class.java.getDeclaredField("stack").apply { isAccessible = true }.get(app) as List<*>
        (stack.last() as ActivityController<*>).pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the delayed work with [tag] now, as the system's job scheduler does when its delay has passed. */
    private fun runDelayedWork(app: RunApp, tag: String) {
        val wm = androidx.work.impl.WorkManagerImpl.getInstance(app.current)
        val info = wm.getWorkInfosByTag(tag).get().firstOrNull { !it.state.isFinished }
            ?: throw AssertionError("no work $tag; events: ${backend.pushEvents()}")
        androidx.work.impl.WorkLauncherImpl(wm.processor, wm.workTaskExecutor)
            .startWork(androidx.work.impl.StartStopToken(androidx.work.impl.model.WorkGenerationalId(info.id.toString(), info.generation)))
    }
}

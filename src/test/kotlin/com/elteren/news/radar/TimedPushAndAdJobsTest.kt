package com.elteren.news.radar

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppStartupTask
import app.core.PushManager
import app.core.RemoteConfigManager
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.me.PermissionActivity
import com.elteren.standin.StandInServer
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.event.EventAble
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The timed and scene pushes, the permission guidance and the ad placements (jobs 36-38, 42, 44,
 * 51, 52), each driven from the program's start. The news pushes (36-38, 42) start their work but
 * post nothing yet, and the feed's ad slots (52) are not asserted: see the helper's report.
 */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimedPushAndAdJobsTest {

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
    private fun returningUser(body: (RunApp) -> Unit) {
        val app = RunApp()
        val server: StandInServer = app.boot()
        try {
            app.firstRun()
            AppStartupTask(4).runInitTask(app.current.application as App, true)
            app.waitFor { PushManager.initialized }
            app.command("wait 500")
            body(app)
        } finally {
            server.stop()
        }
    }

    /** An analytics backend that keeps what the app sends to it. */
    private class RecordingBackend : EventAble {
        private val events = ArrayList<Pair<String, Bundle?>>()
        override fun getEventType() = StatisticalManager.EVENT_TYPE_FIREBASE
        override fun sendEvent(context: Context, eventName: String, params: Bundle?, sendNow: Boolean) {
            synchronized(events) { events.add(eventName to params) }
        }
        fun names() = synchronized(events) { events.map { it.first } }
        fun events(name: String) = synchronized(events) { events.filter { it.first == name }.mapNotNull { it.second } }
    }
}

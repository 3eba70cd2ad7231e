package com.elteren.news.radar

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.ActivityTracker3
import app.core.AppStartupTask
import app.core.PushManager
import com.elteren.news.radar.push.ResidentService
import com.elteren.news.radar.push.fcm.FcmService
import com.elteren.news.radar.ui.test.TestActivity
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import com.elteren.standin.StandInServer
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The push and widget jobs (34-47), each driven from the program's start. */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushAndWidgetJobsTest {

    // 34: after the first run, the next start inits push: channels, the task set, the INIT scene.
    @Test
    fun pushFrameworkStartsOnTheNextStartAfterTheFirstRun() = returningUser { app ->
        val nm = notifications(app)
        assertTrue(PushManager.initialized)
        assertTrue(nm.notificationChannels.map { it.id }.containsAll(listOf("resident", "sound_and_vibration", "mute")))
        // The INIT scene reached the resident task, which started the resident service.
        assertEquals(ResidentService::class.java.name, shadowOf(app.current.application).peekNextStartedService()?.component?.className)
    }

    @Test
    fun dump() = returningUser { app ->
        val nm = notifications(app)
        println("QUEUE " + PushManager.workQueue)
        println("NOTIFS " + posted(app).map { it.channelId + ":" + it.extras })
        val s = shadowOf(app.current.application)
        var i: Intent? = s.nextStartedService
        while (i != null) { println("SERVICE $i ${i.extras}"); i = s.nextStartedService }
        toBackground(app)
        app.command("wait 4000")
        println("NOTIFS2 " + posted(app).map { it.channelId + ":" + it.extras })
        unlock(app)
        app.command("wait 6000")
        println("NOTIFS3 " + posted(app).map { it.channelId + ":" + it.extras })
    }

    // ---- drivers ----

    /**
     * A first run, then what the next start of the app does for the user the first run left
     * behind: the start-up hook that schedules InitWork, whose login check inits push.
     */
    private fun returningUser(body: (RunApp) -> Unit) {
        val app = RunApp()
        val server: StandInServer = app.boot()
        try {
            app.firstRun()
            PushManager.initialized = false
            AppStartupTask(4).runInitTask(app.current.application as App, true)
            app.waitFor { PushManager.initialized }
            app.command("wait 1000")
            body(app)
        } finally {
            server.stop()
        }
    }

    private fun notifications(app: RunApp) = app.current.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun posted(app: RunApp): List<Notification> = shadowOf(notifications(app)).allNotifications

    /** The Home button: the current screen stops, the app goes to the background. */
    private fun toBackground(app: RunApp) {
        val stack = RunApp::class.java.getDeclaredField("stack").apply { isAccessible = true }.get(app) as List<*>
        (stack.last() as ActivityController<*>).pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The phone unlocked, as the system broadcasts it (the start's own unlock is skipped once). */
    private fun unlock(app: RunApp) {
        AppStartupTask.initialized = false
        app.current.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

package com.elteren.news.radar

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import app.core.Analytics
import app.core.AppStartupTask
import app.core.FullScreenPush
import app.core.PushManager
import app.core.RemoteConfigManager
import com.elteren.news.radar.push.ResidentService
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.test.TestActivity
import com.elteren.standin.StandInServer
import info.garlalix.news.model.News
import java.time.Instant
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The push and widget jobs (34-47), each driven from the program's start. */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushAndWidgetJobsTest {

    // 34: the first start after the first run inits push: channels, the task set, the INIT scene,
    // which starts the resident service, and the periodic tasks queue their next run.
    @Test
    fun pushFrameworkStartsOnTheNextStartAfterTheFirstRun() = returningUser { app ->
        assertTrue(PushManager.initialized)
        assertTrue(notifications(app).notificationChannels.map { it.id }.containsAll(listOf("resident", "sound_and_vibration", "mute")))
        assertTrue(startedServices(app).any { it.component?.className == ResidentService::class.java.name && it.getStringExtra("scene") == "INIT" })
        assertTrue(PushManager.workQueue.map { it.type }.containsAll(listOf("morning_news_push", "evening_news_push")))
    }

    // 34, its gate: without the notification permission the next start leaves push off (no task set, no push).
    @Test
    fun pushStaysOffWhenTheNotificationPermissionIsDenied() {
        val app = RunApp()
        val server = app.boot()
        try {
            app.waitFor { app.pendingPermission != null }
            app.command("deny")
            app.waitFor { app.current.javaClass.simpleName == "RegionAndLanguageActivity" }
            app.command("tap Español")
            app.command("tap tvContinue")
            app.waitFor { app.current.javaClass.simpleName == "MainActivity" }
            AppStartupTask(4).runInitTask(app.current.application as App, true)
            app.command("wait 4000")
            assertFalse(PushManager.initialized)
            assertTrue(posted(app).isEmpty())
        } finally {
            server.stop()
        }
    }

    // 35: the resident service that the INIT scene started shows the ongoing notification; its refresh
    // button (the resident_refresh broadcast) starts the service again.
    @Test
    fun residentNotificationShowsAndRefreshes() = returningUser { app ->
        val start = startedServices(app).first { it.component?.className == ResidentService::class.java.name }
        Robolectric.buildService(ResidentService::class.java, start).create().startCommand(0, 1)
        app.waitFor { posted(app).any { it.channelId == "resident" } }
        app.command("broadcast com.elteren.news.radar.resident_refresh")
        app.command("wait 500")
        assertTrue(startedServices(app).any { it.component?.className == ResidentService::class.java.name && it.getStringExtra("scene") == "REFRESH" })
    }

    // 38: the morning brief (the phone's clock at 9:30), which WorkManager's due try posts while
    // the app is in the background and the phone is locked: three stories from the server, and its
    // full-screen page on the lock screen shows them as 3 cards with Read more and Close.
    @Test
    fun morningBriefIsPostedAndTheLockScreenPageShowsIt() = returningUser(localTime = 9 * 60 + 30, showPushesOnce = true) { app ->
        val brief = morningBrief(app)
        val page = shadowOf(brief.fullScreenIntent).savedIntent
        @Suppress("DEPRECATION")
        val stories = page.getBundleExtra("content")!!.getParcelableArrayList<News>("content")!!.take(3).map { it.title }
        // The server's latest stories (the brief asks for the remote count, 5 by default).
        assertEquals(3, stories.size)
        assertTrue(stories.none { it.isNullOrBlank() })
        // The brief's expanded view, as the system shows it, lists three of them.
        val system = app.current.applicationContext
        val expanded = brief.bigContentView.apply(system, android.widget.FrameLayout(system))
        assertEquals(stories, listOf(R.id.tvNews1, R.id.tvNews2, R.id.tvNews3).map { expanded.findViewById<TextView>(it)!!.text.toString() })
        // The lock-screen page, which the brief's full-screen intent opens.
        val screen = Robolectric.buildActivity(ScreenMorningActivity::class.java, page).setup().get()
        val cards = listOf(R.id.layoutNewsOne, R.id.layoutNewsTwo, R.id.layoutNewsThird).map { screen.findViewById<View>(it)!! }
        assertTrue(cards.all { it.isShown })
        assertEquals(stories, cards.map { it.findViewById<TextView>(R.id.tvNewsTitle)!!.text.toString() })
        assertEquals("Morning Post", screen.findViewById<TextView>(R.id.tvMorningPost)!!.text.toString())
        assertTrue(screen.findViewById<TextView>(R.id.tvReadMore)!!.let { it.isShown && it.text.toString() == "Read more" })
        val close = screen.findViewById<TextView>(R.id.tvClose)!!
        assertTrue(close.isShown && close.text.toString() == "Close")
        assertFalse(screen.isFinishing)
        close.performClick()
        assertTrue(screen.isFinishing)
    }

    // 38, its rules: the try that push init makes in the foreground posts nothing, and once the
    // brief is sent, a further due try the same morning posts no second one.
    @Test
    fun morningBriefComesInTheBackgroundOnceADay() = returningUser(localTime = 9 * 60 + 30, showPushesOnce = true) { app ->
        app.waitFor { Analytics.pushChannel().getLastTime("morning_news_push") > 0 }
        assertFalse("morning_news_push" in pushTypes(app))
        morningBrief(app)
        val count = posted(app).count { type(it) == "morning_news_push" }
        dueTry(app, "morning_news_push")
        app.command("wait 5000")
        assertEquals(count, posted(app).count { type(it) == "morning_news_push" })
    }

    // 39: the weather pushes: the severe-weather push (the test page's button; the first periodic
    // pass sends it too) reaches the phone.
    @Test
    fun weatherAlertPushIsPosted() = returningUser { app ->
        extremeWeatherPush(app)
    }

    // 40: a like of a comment by the user's id: a guest (no signed-in account) gets no comment push.
    @Test
    fun commentLikePushIsNotShownToAGuest() = returningUser { app ->
        val userId = Analytics.userManager().currentUser()!!.userId.toString()
        app.command("fcm msg_type=1 comment_content=Buen artículo comment_id=77 comment_parent_id=0 reply_user_id=$userId news_id=1001 user_name=Ana create_time=1700000000")
        app.command("wait 2000")
        assertFalse(posted(app).any { it.channelId == "comment_like" })
    }

    // 41: an important push is shown again and again (the remote repeatCount, 4 s apart): after its
    // first, sounding show the same push comes back as its silent copy.
    @Test
    fun importantPushIsRepeatedSilently() = returningUser { app ->
        extremeWeatherPush(app)
        app.waitFor { posted(app).any { type(it) == "extreme_weather_push" && it.channelId == "mute" } }
    }

    // 43: a push click opens the splash with the push's referrer and routes on; a swipe stops its repeats.
    @Test
    fun pushClickOpensTheAppAndDismissStopsRepeats() = returningUser { app ->
        extremeWeatherPush(app)
        val push = posted(app).first { type(it) == "extreme_weather_push" }
        val pushId = intentOf(push.deleteIntent)!!.getIntExtra("push_id", 0)
        push.deleteIntent.send()
        app.command("wait 300")
        assertEquals(pushId, FullScreenPush.cancelledId.get())
        val click = intentOf(push.contentIntent)!!
        assertTrue(click.hasExtra("zipNews.referrer"))
        val before = app.started.size
        app.command("open ${posted(app).indexOfFirst { type(it) == "extreme_weather_push" } + 1}")
        app.command("wait 500")
        assertEquals("SplashActivity", app.started[before].simpleName)
        // The splash goes on past its push-entry wait to the push's content.
        app.waitFor { app.started.size > before + 1 }
    }

    // 43: tapping the unlock news push (after home; the first unlock after the receiver is
    // registered is skipped) goes through the splash and the main screen to its story's summary page.
    @Test
    fun newsPushClickOpensItsStory() = returningUser(showPushesOnce = true) { app ->
        app.command("home")
        repeat(2) { app.command("broadcast android.intent.action.USER_PRESENT"); app.command("wait 3000") }
        waitLong(app, 90) { "unlock_news_push" in pushTypes(app) }
        val push = posted(app).first { type(it) == "unlock_news_push" }
        app.command("open ${posted(app).indexOf(push) + 1}")
        val title = push.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        app.waitFor { app.current is SummaryActivity && app.current.findViewById<TextView>(R.id.tvNewsTitle)?.text?.toString() == title }
    }

    // 45: a news widget placed on the home screen shows two stories; a tapped one opens on the
    // summary page (through the splash and the main screen).
    @Test
    fun newsWidgetShowsTwoStoriesAndOpensOne() = returningUser { app ->
        app.command("widget news")
        app.command("wait 3000")
        val view = app.widgets.last()
        val first = view.findViewById<TextView>(R.id.first_news_title_tv).text.toString()
        val second = view.findViewById<TextView>(R.id.second_news_title_tv).text.toString()
        assertTrue(first.isNotBlank() && second.isNotBlank() && first != second)
        app.command("tap second_news_title_tv")
        app.waitFor { app.current is SummaryActivity && app.current.findViewById<TextView>(R.id.tvNewsTitle)?.text?.toString() == second }
    }

    // ---- drivers ----

    /**
     * The morning brief on the phone: push init has tried it in the foreground and queued the next
     * try 15 minutes on; the user leaves the app, the phone locks (screen off), and the next try runs.
     */
    private fun morningBrief(app: RunApp): Notification {
        app.command("home")
        shadowOf(app.current.getSystemService(Context.POWER_SERVICE) as PowerManager).turnScreenOn(false)
        shadowOf(app.current.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setKeyguardLocked(true)
        app.waitFor { Analytics.pushChannel().getLastTime("morning_news_push") > 0 }
        dueTry(app, "morning_news_push")
        waitLong(app, 40) { "morning_news_push" in pushTypes(app) }
        return posted(app).first { type(it) == "morning_news_push" }
    }

    /**
     * The next try of the periodic push [channel] falls due: 16 minutes pass (the app's time of
     * its last try is that much older), and the system's job scheduler runs its queued work.
     */
    private fun dueTry(app: RunApp, channel: String) {
        val tried = Analytics.pushChannel().getLastTime(channel)
        Analytics.pushChannel().setLastTime(tried - 16 * 60_000L, channel)
        app.runDelayedWork(channel)
    }

    /**
     * The severe-weather push on the phone: the test page's button sends it (as a test push, which
     * skips the once-per-warning rule); it may wait behind the repeats of one sent at init.
     */
    private fun extremeWeatherPush(app: RunApp) {
        open(app, TestActivity::class.java)
        app.command("tap btnPushExtreme")
        waitLong(app, 80) { pushTypes(app).contains("extreme_weather_push") }
    }

    /**
     * A first run, then what the next start of the app does for the user the first run left
     * behind: the start-up hook that schedules InitWork, whose login check inits push.
     */
    private fun returningUser(localTime: Int? = null, showPushesOnce: Boolean = false, body: (RunApp) -> Unit) {
        val zone = TimeZone.getDefault()
        localTime?.let { atLocalTime(it) }
        val app = RunApp()
        val server: StandInServer = app.boot()
        try {
            // The push queue shows each push back_push_light_screen.time times, 4 s apart (15 by
            // default); the server's config may set one show, so that the pushes queued at init
            // have had their turn within a test's wait.
            if (showPushesOnce) RemoteConfigManager.getInstance().setValue("back_push_light_screen", "{\"group\":\"Default\",\"time\":1}")
            app.firstRun()
            AppStartupTask(4).runInitTask(app.current.application as App, true)
            app.waitFor { PushManager.initialized }
            app.command("wait 500")
            body(app)
        } finally {
            TimeZone.setDefault(zone)
            RemoteConfigManager.getInstance().clear()
            server.stop()
        }
    }
    private fun notifications(app: RunApp) = app.current.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun posted(app: RunApp): List<Notification> = app.notifications

    private fun intentOf(p: PendingIntent?): Intent? = p?.let { shadowOf(it).savedIntent }

    /** The push channel a notification came from, as its click or dismiss intent carries it. */
    private fun type(n: Notification): String? =
        intentOf(n.deleteIntent)?.getStringExtra("push_type") ?: intentOf(n.contentIntent)?.getStringExtra("push_type")

    private fun pushTypes(app: RunApp): List<String> = posted(app).mapNotNull { type(it) }

    private fun startedServices(app: RunApp): List<Intent> {
        val shadow = shadowOf(app.current.application)
        return generateSequence { shadow.nextStartedService }.toList()
    }

    /** Lets up to [seconds] pass (pushes wait behind the repeats of the one before) until [reached]. */
    private fun waitLong(app: RunApp, seconds: Int, reached: () -> Boolean) {
        repeat(seconds) {
            if (reached()) return
            app.command("wait 1000")
        }
        throw AssertionError("not reached in $seconds s; pushes: ${pushTypes(app)}")
    }
    /** Opens an activity of the app from the current one, as its own screens do. */
    private fun open(app: RunApp, cls: Class<*>) {
        app.current.startActivity(Intent(app.current, cls))
        app.command("wait 500")
    }
}

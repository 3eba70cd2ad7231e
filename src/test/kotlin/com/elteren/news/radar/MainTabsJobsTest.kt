package com.elteren.news.radar

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import app.core.Analytics
import app.core.NewsFeedAdapter
import app.core.NewsItemState
import app.core.AppStartupTask
import app.core.PushManager
import app.core.WeatherUnitManagerImpl
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.location.RegionAndLangSelectActivity
import com.elteren.news.radar.ui.me.AboutActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.work.InitWork
import info.garlalix.weather.ui.ui.WeatherActivity
import info.garlalix.weather.ui.ui.hourly.detail.HourlyDetailActivity
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.elteren.standin.Request
import com.elteren.standin.StandInServer
import com.renrafen.lib.refuse.RestrictedAccessActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.renrafen.lib.statistical.privacy.PrivacyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The main screen's jobs (tabs, feeds, weather, notify, me, region), each driven from the app's start. */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTabsJobsTest {

    private val app = RunApp()

    /** Boots, runs [block] and stops the stand-in servers whatever happens. */
    private fun run(block: RunApp.(StandInServer) -> Unit) = app.withServer(block)

    private fun <T : View> view(id: Int): T = app.current.findViewById(id)

    /** The texts that the shown views under [root] show. */
    private fun texts(root: View): List<String> =
        if (!root.isShown) emptyList()
        else (if (root is TextView) listOf(root.text.toString()) else emptyList()) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    private fun screenTexts(): List<String> = texts(app.current.window.decorView)

    // 5. The device's SIM is of a restricted country: the refusal page opens instead of the app.
    @Test
    fun restrictedCountryOpensTheRefusalPage() {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimCountryIso("ir")
        run {
            waitFor { current is RestrictedAccessActivity }
            assertTrue(screenTexts().any { it.contains("not available in your country") })
            // Nothing of the app goes on behind it: no permission request, no region page.
            command("wait 2000")
            assertEquals(null, pendingPermission)
            assertEquals(listOf(SplashActivity::class.java, RestrictedAccessActivity::class.java), started)
        }
    }

    /** The views under [root] of type [T], shown ones only. */
    private inline fun <reified T : View> shown(root: View = app.current.window.decorView): List<T> =
        allShown(root).filterIsInstance<T>()

    private fun allShown(root: View): List<View> =
        if (!root.isShown) emptyList()
        else listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allShown(root.getChildAt(it)) } else emptyList()

    /** The titles of the news rows shown. */
    private fun newsTitles(): List<String> = shown<TextView>().filter { it.id == R.id.tvNewsTitle }.map { it.text.toString() }

    /** A finger lifted at (x, y) of [view], as a tap there. */
    private fun touch(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        app.command("wait 300")
    }

    /** The first run, then the next start's InitWork, which saves the place found from the IP (the first run's ran before consent). */
    private fun RunApp.firstRunAndInitWork() {
        firstRun()
        val request = OneTimeWorkRequest.from(InitWork::class.java)
        val workManager = WorkManager.getInstance(current) as WorkManagerImpl
        workManager.enqueue(request)
        command("wait 300")
        // WorkManager's own scheduler skips it here (Robolectric leaves the app's process name unset), so it is
        // started the way that scheduler starts due work.
        WorkLauncherImpl(workManager.processor, workManager.workTaskExecutor).startWork(StartStopToken(WorkGenerationalId(request.id.toString(), 0)))
        waitFor { runBlocking { Analytics.locationRepository().observeLocation().first() } != null }
    }

    // 6. The privacy dialog shows over the first-run splash; Disagree records the refusal and restarts the task at the region page.
    @Test
    fun privacyDialogDisagreeRecordsTheRefusal() {
        run {
            waitFor { pendingPermission != null }
            command("tap Disagree")
            assertFalse(screenTexts().contains("Agree"))
            assertTrue(PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(current))
            // The task starts again at the region page, whose Continue asks for the consent again.
            waitFor { current.javaClass.simpleName == "RegionAndLanguageActivity" }
            assertTrue(PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(current))
        }
    }

    // 7. The bottom tabs switch the page; back from another tab goes to Home; Local carries a dot without location permission.
    @Test
    fun bottomTabsSwitchAndBackReturnsHome() {
        run {
            firstRun()
            // The rate dialog that may show over the first main screen takes the first back.
            if (ShadowDialog.getLatestDialog()?.isShowing == true) command("back")
            val nav = view<BottomNavigationView>(R.id.navigationView)
            assertNotNull(nav.getBadge(R.id.page_local))
            command("tap page_me")
            assertEquals(R.id.page_me, nav.selectedItemId)
            assertTrue(view<View>(R.id.llAbout).isShown)
            command("back")
            assertEquals(R.id.page_home, nav.selectedItemId)
            assertTrue(view<View>(R.id.tabLayout).isShown)
        }
    }

    // 8. The home feed: For You shows the server's news; the Latest tab loads its own list.
    @Test
    fun homeFeedShowsForYouAndLatest() {
        run {
            firstRun()
            waitFor { newsTitles().isNotEmpty() }
            command("tap Latest")
            waitFor { view<TabLayout>(R.id.tabLayout).selectedTabPosition == 1 && newsTitles().isNotEmpty() }
        }
    }

    // 8. A feed card's actions: Like is kept by the server, Share opens the share sheet, the comment count the comments,
    // the source its channel page (whose cards act the same), and More's "not interested" leaves the story out of the next load.
    @Test
    fun feedCardActionsReachTheirPagesAndTheServer() {
        run { server ->
            firstRun()
            waitFor { newsTitles().isNotEmpty() }
            val news = ((view<RecyclerView>(R.id.recyclerView).adapter as NewsFeedAdapter).items[0] as NewsItemState).news
            val likes = news.likeCount
            command("tap tvLike")
            assertEquals("${likes + 1}", view<TextView>(R.id.tvLike).text.toString())
            waitFor { serverLikes(server, news.id) == likes + 1 }
            command("tap ivShare")
            assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvShareCopyUrl).isShown)
            command("tap ivClose")
            command("tap tvComment")
            assertTrue(current is CommentActivity)
            command("back")
            command("tap ivMore")
            command("tap rlNotInterested")
            waitFor { WorkManager.getInstance(current).getWorkInfosByTag("news_not_interest").get().all { it.state.isFinished } }
            // The next start's source sync: a source's page opens for the sources kept on the device. It runs after
            // the like, as a feed that it reloads would show the count read before the like reached the server.
            runWork(InitWork::class.java)
            command("tap Latest")
            waitFor { view<TabLayout>(R.id.tabLayout).selectedTabPosition == 1 && newsTitles().isNotEmpty() }
            assertFalse(news.title in newsTitles())
            command("tap ivNewsSource")
            waitFor { current is ChannelDetailActivity && newsTitles().isNotEmpty() }
            command("tap tvComment")
            assertTrue(current is CommentActivity)
        }
    }

    /** The like count of the story as the server answers a read of it. */
    private fun serverLikes(server: StandInServer, id: Long): Int =
        server.store.handle("news/id", Request("news/id", "POST", mapOf("news_id" to id.toString()), "127.0.0.1"))!!
            .asJsonObject.getAsJsonObject("data").getAsJsonArray("content")[0].asJsonObject.get("likes").asInt

    // 9. The Local tab shows the saved place and its news.
    @Test
    fun localTabShowsThePlaceAndItsNews() {
        run {
            firstRunAndInitWork()
            command("tap page_local")
            val city = runBlocking { Analytics.locationRepository().observeLocation().first() }!!.cityName
            waitFor { view<TextView>(R.id.tvLocation).text.toString() == city && newsTitles().isNotEmpty() }
        }
    }

    /** The temperature that the shown header (Home's or the Local tab's weather card) shows. */
    private fun headerTemperature(): String = shown<TextView>().singleOrNull { it.id == R.id.tvTemperature }?.text?.toString().orEmpty()

    // 8, 9: the Home header and the Local tab's weather card show the saved place's temperature, as the weather page
    // does, and follow a change of the unit (the unit settings page).
    @Test
    fun headersShowThePlacesTemperatureInTheChosenUnit() {
        run {
            firstRunAndInitWork()
            waitFor { headerTemperature().isNotEmpty() }
            val home = headerTemperature()
            command("tap page_local")
            waitFor { headerTemperature() == home }
            command("tap layoutWeather")
            waitFor { current is WeatherActivity && view<TextView>(R.id.tv_temperature).text.isNotEmpty() }
            assertEquals(home, view<TextView>(R.id.tv_temperature).text.toString() + "\u00b0")
            command("tap iv_unit_settings")
            waitFor { current is UnitSettingActivity }
            val temperatureUnit = view<View>(R.id.uc_reset_temp)
            touch(temperatureUnit, 2f, temperatureUnit.height / 2f)
            assertEquals("\u2103", WeatherUnitManagerImpl.instance.getTempUnit())
            command("back")
            command("back")
            waitFor { headerTemperature().let { it.isNotEmpty() && it != home } }
            val celsius = headerTemperature()
            command("tap layoutWeather")
            waitFor { current is WeatherActivity && view<TextView>(R.id.tv_temperature).text.toString() + "\u00b0" == celsius }
            command("back")
            command("tap page_home")
            waitFor { headerTemperature() == celsius }
        }
    }

    /** From the Local tab's weather card to the weather page, once its forecast shows. */
    private fun RunApp.openWeather() {
        firstRunAndInitWork()
        command("tap page_local")
        command("tap layoutWeather")
        waitFor { current is WeatherActivity && view<TextView>(R.id.tv_temperature).text.isNotEmpty() }
    }

    // 10. The weather page shows the place's current conditions and forecasts.
    @Test
    fun weatherPageShowsTheForecast() {
        run {
            openWeather()
            val city = runBlocking { Analytics.locationRepository().observeLocation().first() }!!.cityName
            assertTrue(screenTexts().contains(city))
            assertTrue(view<RecyclerView>(R.id.rv_hourly_forecast).adapter!!.itemCount > 0)
            assertTrue(view<RecyclerView>(R.id.rv_daily_forecast).adapter!!.itemCount > 0)
        }
    }

    // 11. The hourly card opens the hourly detail list.
    @Test
    fun hourlyDetailsOpenTheFullList() {
        run {
            openWeather()
            // A tap on the hourly card (its details row has no listener of its own).
            view<View>(R.id.hourly_forecast_view).performClick()
            command("wait 500")
            waitFor { current is HourlyDetailActivity && shown<RecyclerView>().any { (it.adapter?.itemCount ?: 0) > 0 } }
        }
    }

    // 12. The unit settings: choosing mph for the wind is saved.
    @Test
    fun unitSettingsSaveTheWindUnit() {
        run {
            openWeather()
            command("tap iv_unit_settings")
            waitFor { current is UnitSettingActivity }
            val wind = view<View>(R.id.uc_wind_speed)
            touch(wind, wind.width - 2f, wind.height / 2f)
            assertEquals("mph", WeatherUnitManagerImpl.instance.speedUnit)
        }
    }

    // 13. The Notify tab shows its three pages. A reader signed in with Google and without reactions
    // sees Reaction's empty row, whose read more goes home; once another account liked the reader's
    // comment, a pull lists the like, whose tap opens the story and leaves the row read (kept on the next pull).
    @Test
    fun notifyTabShowsNewsReactionAndMention() {
        run { server ->
            firstRun()
            command("tap page_me")
            command("tap loginArea")
            command("tap tvGoogle")
            waitFor { current is MainActivity && view<View>(R.id.userInfo).isShown }
            command("tap page_notify")
            val tabs = shown<TabLayout>().single()
            assertEquals(listOf("News", "Reaction", "Mention"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            command("tap Reaction")
            waitFor { shown<TextView>().any { it.id == R.id.tvReadMore } }
            val page = generateSequence(view<View>(R.id.tvReadMore)) { it.parent as? View }.first { it is SwipeRefreshLayout } as SwipeRefreshLayout
            command("tap tvReadMore")
            assertEquals(R.id.page_home, view<BottomNavigationView>(R.id.navigationView).selectedItemId)

            // The reader's comment on story 5001 (written earlier) and another account's (Ava's) like of it.
            val reader = Analytics.userRepository().currentUser()!!.userId!!
            val comment = server.store.handle("comment/add", Request("comment/add", "POST", mapOf("news_id" to "5001", "content" to "Muy buen artículo", "user_id" to reader), "127.0.0.1"))!!
                .asJsonObject.getAsJsonObject("data").get("id").asString
            server.store.handle("comment/like", Request("comment/like", "POST", mapOf("comment_id" to comment, "user_id" to "9001"), "127.0.0.1"))
            command("tap page_notify")
            pull(page)
            val row = { shown<TextView>().firstOrNull { it.text.toString() == "Muy buen artículo" }?.parent as View? }
            waitFor { row() != null }
            assertEquals("City council approves new downtown bike lanes", row()!!.findViewById<TextView>(R.id.tvNewsTitle).text.toString())
            assertEquals(1f, row()!!.alpha)
            command("tap Muy buen artículo")
            waitFor { current is SummaryActivity }
            // Back closes the summary's widget offer first, where it shows, then the page.
            waitFor { if (current is SummaryActivity) command("back"); current is MainActivity && row()!!.alpha < 1f }
            // The read mark is kept: the next read of the page shows the row read.
            pull(page)
            assertTrue(row()!!.alpha < 1f)
        }
    }

    /**
     * A finger drawn down over [page] from its top: a pull to refresh. Its spinner then moves into
     * place, and the end of that move (which Robolectric's animation runner doesn't tell the spinner,
     * as a phone's frames do) starts the refresh.
     */
    private fun pull(page: SwipeRefreshLayout) {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)
            .forEachIndexed { i, (action, y) -> page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50L * i, action, page.width / 2f, y, 0)) }
        assertTrue(page.isRefreshing)
        app.command("wait 300")
        val spinner = (0 until page.childCount).map { page.getChildAt(it) }.first { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        app.command("wait 1000")
    }

    // 13. The options menu's "Delete all" asks first: cancel keeps the News page's notices (those the
    // unlock push fetched while the app was away), confirm empties the page.
    @Test
    fun notifyOptionsDeleteAllEmptiesTheNewsAfterAConfirm() {
        run {
            firstRun()
            AppStartupTask(4).runInitTask(current.application as App, true)
            waitFor { PushManager.initialized }
            command("home")
            // The first unlock after the receiver is registered is skipped.
            repeat(2) { current.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT)); command("wait 3000") }
            command("tap page_notify")
            // The News page's rows that show the notices.
            val news = { newsTitles().size }
            waitFor { news() > 0 }
            val shown = news()
            // Today's notices are headed "Today".
            assertEquals("Today", shown<TextView>().first { it.id == R.id.tvTime }.text.toString())
            // A tapped notice opens its story; back on the page, its row shows as read and the others don't.
            command("tap ${newsTitles().first()}")
            waitFor { current is SummaryActivity }
            waitFor { if (current is SummaryActivity) command("back"); current is MainActivity }
            assertEquals(listOf(false) + List(shown - 1) { true }, shown<TextView>().filter { it.id == R.id.tvNewsTitle }.map { it.isEnabled })
            command("tap ivOptions")
            command("tap Delete all")
            assertEquals(current.getString(R.string.clear_all_notification), shownDialogText(R.id.dialog_delete_content))
            command("tap dialog_delete_cancel")
            assertEquals(null, shownDialogText(R.id.dialog_delete_content))
            assertEquals(shown, news())
            command("tap ivOptions")
            command("tap Delete all")
            command("tap dialog_delete_confirm")
            // The page reads the stored notices again after the confirm: none are left.
            waitFor { news() == 0 }
            command("wait 1000")
            assertEquals(0, news())
        }
    }

    private fun shownDialogText(id: Int): String? =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(id)?.text?.toString()

    // 14. The Me tab shows the counts and its rows open their pages (About).
    @Test
    fun meTabShowsCountsAndOpensAbout() {
        run {
            firstRun()
            command("tap page_me")
            assertEquals("0", view<TextView>(R.id.countReadTv).text.toString())
            command("tap llAbout")
            assertTrue(current is AboutActivity)
        }
    }

    // 28. Changing the region later: the new language is logged in and saved, and the app starts again at the splash.
    @Test
    fun changingTheRegionRestartsInTheNewLanguage() {
        run {
            openRegionScreen()
            command("tap English")
            command("tap tvConfirm")
            waitFor { started.last() == SplashActivity::class.java }
            assertEquals("en", Analytics.prefs().languageCode)
        }
    }

    // 28, its error path: when the server can't be reached the language stays and the toast says so.
    @Test
    fun regionChangeWithoutTheServerKeepsTheLanguage() {
        run { server ->
            openRegionScreen()
            server.stop()
            command("tap English")
            command("tap tvConfirm")
            waitFor { ShadowToast.getTextOfLatestToast()?.toString() == current.getString(R.string.no_internet) }
            assertEquals("es_us", Analytics.prefs().languageCode)
            assertTrue(current is RegionAndLangSelectActivity)
        }
    }

    /** Me, My location, then the region screen. */
    private fun RunApp.openRegionScreen() {
        firstRun()
        command("tap page_me")
        command("tap myLocation")
        waitFor { current is EditLocationActivity }
        command("deny")
        waitFor { current.findViewById<View>(R.id.tvRegionName)?.isShown == true }
        command("tap tvRegionName")
        waitFor { current is RegionAndLangSelectActivity }
    }
}

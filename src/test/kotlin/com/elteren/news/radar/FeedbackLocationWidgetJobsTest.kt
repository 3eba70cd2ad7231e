package com.elteren.news.radar

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import app.core.AddWidgetDialog
import app.core.Analytics
import app.core.WeatherUnitManagerImpl
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.location.EditLocationActivity
import com.elteren.news.radar.ui.me.WidgetActivity
import com.elteren.news.radar.widget.NewsAppWidgetProvider
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import com.elteren.news.radar.work.InitWork
import com.elteren.standin.Request
import com.elteren.standin.StandInServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** News feedback, location management, the weather widget and adding a widget (jobs 17, 27, 46, 47), each from the program's start. */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackLocationWidgetJobsTest {

    // 17: the "more" sheet of a story (a related story on the summary page): a fake-news report
    // reaches the server, and "not interested" hides the story from the user's next search there
    // (both sent by NewsMoreWork).
    @Test
    fun moreSheetReportsAFakeStoryAndHidesAnUninterestingOne() = withApp { app, server ->
        openSummary(app)
        val list = app.current.findViewById<RecyclerView>(R.id.recyclerView)
        val news = ((app.current as SummaryActivity).summaryAdapter.value.items[1] as app.core.NewsItemState).news
        row(list, 1).findViewById<View>(R.id.ivMore).performClick()
        app.command("tap rlFakeNews")
        assertEquals(app.current.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast()?.toString())
        app.waitFor { runCatching { server.store.reports.toList() }.getOrDefault(emptyList()).any { it.kind == "fake" && it.newsId == news.id } }
        assertTrue(foundBySearch(server, news.title!!))
        row(list, 1).findViewById<View>(R.id.ivMore).performClick()
        app.command("tap rlNotInterested")
        app.waitFor { !foundBySearch(server, news.title!!) }
    }

    // 27: before a word is typed the location page lists the region and language, the GPS row
    // and the top cities; a search lists the cities that match the word. A chosen city becomes the
    // user's place (the Local tab shows it), and the place it replaced is offered among the saved
    // places, which makes it the place again.
    @Test
    fun locationPageListsSearchedAndTopCitiesAndSavedPlaces() = withApp { app, _ ->
        app.firstRun()
        app.command("tap page_me")
        app.command("tap myLocation")
        app.waitFor { app.current is EditLocationActivity }
        app.command("deny")
        val rows = { shownTexts(app.current.findViewById(R.id.recyclerView)) }
        val topCities = app.current.getString(R.string.top_cities)
        app.waitFor { rows().contains(app.current.getString(R.string.language_spain)) && rows().dropWhile { it != topCities }.size > 1 }
        app.command("type searchView Madrid")
        app.waitFor { rows().contains("Madrid") }
        app.command("tap item_location_city_tv")
        app.waitFor { location()?.cityName == "Madrid" }
        // No place was saved before Madrid, so the first city row is now a top city.
        app.command("tap myLocation")
        app.waitFor { app.current is EditLocationActivity && rows().dropWhile { it != topCities }.size > 1 }
        app.command("tap item_location_city_tv")
        app.waitFor { location()?.cityName.let { it != null && it != "Madrid" } }
        val city = location()!!.cityName
        app.command("tap page_local")
        app.waitFor { app.current.findViewById<TextView>(R.id.tvLocation)?.text?.toString() == city }
        app.command("tap page_me")
        app.command("tap myLocation")
        app.waitFor { app.current is EditLocationActivity && rows().contains("Madrid") }
        app.command("tap Madrid")
        app.waitFor { location()?.cityName == "Madrid" }
    }

    // 46: a weather widget placed on the home screen shows the saved place and its current weather,
    // and follows a change of the temperature unit.
    @Test
    fun weatherWidgetShowsThePlaceAndItsWeather() = withApp { app, _ ->
        firstRunAndInitWork(app)
        // The Local tab loads the place's forecast, as a user's first look at the weather does.
        app.command("tap page_local")
        app.command("tap layoutWeather")
        app.waitFor { app.current.findViewById<TextView>(R.id.tv_temperature)?.text?.isNotEmpty() == true }
        app.command("widget weather")
        val city = location()!!.cityName
        app.waitFor {
            val view = app.widgets.last()
            view.findViewById<TextView>(R.id.tvLocation)?.text?.toString() == city &&
                view.findViewById<TextView>(R.id.tvTemperature)?.text?.isNotEmpty() == true
        }
        // A change of the temperature unit (the unit page's setter) redraws the widget in it.
        val units = WeatherUnitManagerImpl.instance
        val other = if (units.getTempUnit() == "\u2109") "\u2103" else "\u2109"
        units.setTempUnit(other)
        app.waitFor { app.widgets.last().findViewById<TextView>(R.id.tvTempUnit)?.text?.toString() == other }
    }

    // 47: Me -> Widget shows the weather (2x2) and news (4x2) previews, each with its add button
    // (whose listener is empty in the code); the summary's "add widget" offer asks the launcher
    // to pin the widget it offers.
    @Test
    fun widgetPageShowsBothPreviewsAndTheSummaryOfferPinsTheWidget() = withApp { app, _ ->
        shadowOf(AppWidgetManager.getInstance(app.current)).setRequestPinAppWidgetSupported(true)
        app.firstRun()
        app.command("tap page_me")
        app.command("tap myWidget")
        app.waitFor { app.current is WidgetActivity }
        val add = app.current.getString(R.string.add_to_home_screen)
        for ((preview, shown) in listOf(R.id.layoutWidget_2x2 to R.id.ivWeather, R.id.layoutWidget_4x2 to R.id.ivNews)) {
            val page = app.current.findViewById<View>(preview)
            assertTrue(page.isShown)
            assertTrue(page.findViewById<View>(shown).isShown)
            assertEquals(add, page.findViewById<TextView>(R.id.tvAddWidget).text.toString())
        }
        app.command("back")
        app.command("tap page_home")
        app.waitFor { feedTitles(app).isNotEmpty() }
        app.command("tap tvNewsTitle")
        app.waitFor { app.current is SummaryActivity && ShadowDialog.getLatestDialog()?.isShowing == true }
        val offer = ShadowDialog.getLatestDialog() as AddWidgetDialog
        val provider = if (offer.showNews) NewsAppWidgetProvider::class.java else WeatherAppWidgetProvider::class.java
        app.command("tap tvAddWidget")
        val ids = AppWidgetManager.getInstance(app.current).getAppWidgetIds(ComponentName(app.current, provider))
        assertTrue("a pinned ${provider.simpleName}", ids.isNotEmpty())
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    // ---- driver steps of this class ----

    /** The first run, then the next start's InitWork, which saves the place found from the IP (as MainTabsJobsTest does). */
    private fun firstRunAndInitWork(app: RunApp) {
        app.firstRun()
        val request = OneTimeWorkRequest.from(InitWork::class.java)
        val workManager = WorkManager.getInstance(app.current) as WorkManagerImpl
        workManager.enqueue(request)
        app.command("wait 300")
        WorkLauncherImpl(workManager.processor, workManager.workTaskExecutor)
            .startWork(StartStopToken(WorkGenerationalId(request.id.toString(), 0)))
        app.waitFor { location() != null }
    }

    private fun location() = runBlocking { Analytics.locationRepository().observeLocation().first() }

    /** The titles of the home feed's cards on screen, top first. */
    private fun feedTitles(app: RunApp): List<String> {
        val list = app.current.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyList()
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvNewsTitle) }
            .filter { it.isShown }.map { it.text.toString() }
    }

    private fun shownTexts(v: View?): List<String> = when {
        v == null || !v.isShown -> emptyList()
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** The first run, then a tap on the first feed card: its summary shows with related news (as ReadingJobsTest drives it). */
    private fun openSummary(app: RunApp) {
        app.firstRun()
        app.waitFor { feedTitles(app).isNotEmpty() }
        app.command("tap tvNewsTitle")
        app.waitFor { app.current is SummaryActivity }
        app.waitFor { (app.current.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 1 }
        // The first summary offers the home-screen widget; the user closes the offer.
        if (ShadowDialog.getLatestDialog()?.isShowing == true) app.command("tap ivClose")
    }

    /** The row at [position], scrolled into view first as a user would (the screen holds few rows). */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Whether the server's search by [title], asked as the signed-in user, finds that story. */
    private fun foundBySearch(server: StandInServer, title: String): Boolean {
        val userId = Analytics.userManager().currentUser()!!.userId.toString()
        val answer = server.store.handle("news/search", Request("news/search", "POST", mapOf("key_word" to title, "user_id" to userId), "127.0.0.1"))!!
        return answer.toString().contains(com.google.gson.JsonPrimitive(title).toString())
    }
}

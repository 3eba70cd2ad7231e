package com.elteren.news.radar

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.Analytics
import app.core.ShareNewsDialog
import app.core.UserFeedbackActivity
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.elteren.news.radar.ui.home.short_tv.FreeShortTvActivity
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import com.elteren.news.radar.work.InitWork
import com.elteren.standin.Request
import com.elteren.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Reading news: the summary page and what it leads to, and the rate dialog, driven as a user would from the first run. */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingJobsTest {

    /** Job 15: a tap on a feed card opens its summary, with the news on top and related news below; the view reaches the server. */
    @Test
    fun summaryShowsTheNewsAndItsRelatedNews() = withApp { app, server ->
        val title = openSummary(app)
        val list = summaryList(app)
        assertEquals(title, row(list, 0).findViewById<TextView>(R.id.tvNewsTitle).text.toString())
        val news = (app.current as SummaryActivity).getViewModel().news
        app.waitFor { count(server, news.id, "views") > news.views }
    }

    /** Job 15's bottom bar: "Comments" opens the story's comments, like counts one more and the server keeps it, share opens the share sheet. */
    @Test
    fun summaryBarOpensCommentsLikesAndShares() = withApp { app, server ->
        openSummary(app)
        val news = (app.current as SummaryActivity).getViewModel().news
        val bar = app.current.findViewById<SummaryInteractiveView>(R.id.interactionView)
        app.command("tap Comments")
        assertEquals(CommentActivity::class.java, app.current.javaClass)
        assertEquals(news.id, app.current.intent.getParcelableExtra<info.garlalix.news.model.News>("news")!!.id)
        app.command("back")
        val likes = count(server, news.id, "likes")
        bar.tvLike.performClick()
        assertEquals((likes + 1).toString(), bar.tvLike.text.toString())
        app.waitFor { count(server, news.id, "likes") == likes + 1 }
        bar.ivShare.performClick()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() is ShareNewsDialog)
    }

    /** Job 15's more menu: the title bar's more shows the page's menu, whose report opens the feedback page; the article page's menu keeps only share and open in browser. */
    @Test
    fun summaryMoreMenuReportsAndTheArticleMenuIsShorter() = withApp { app, _ ->
        openSummary(app)
        app.command("tap ivMore")
        assertTrue(popup(app).isShowing)
        app.command("tap tvReport")
        assertEquals(UserFeedbackActivity::class.java, app.current.javaClass)
        app.command("back")
        app.command("tap tvReadFull")
        app.waitFor { app.current is DetailActivity }
        app.command("tap ivMore")
        val rows = popup(app).contentView.findViewById<android.view.ViewGroup>(R.id.layoutContent)
        assertEquals(listOf(R.id.tvShare, R.id.tvOpenWithBrowser), (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.isShown }.map { it.id })
    }

    /** Job 15's header (job 23's follow): Follow follows the story's source on the server and Me → Following lists it; the source's name opens its channel page. */
    @Test
    fun summaryFollowsTheSourceAndItsNameOpensTheChannel() = withApp { app, server ->
        openSummary(app, sync = true)
        val news = (app.current as SummaryActivity).getViewModel().news
        app.command("tap tvFollow")
        app.waitFor { row(summaryList(app), 0).findViewById<TextView>(R.id.tvFollow).text.toString() == app.current.getString(R.string.following) }
        assertTrue(news.sourceId in server.store.followedSources()["u:" + Analytics.userRepository().currentUser()!!.userId].orEmpty())
        val channel = kotlinx.coroutines.runBlocking { Analytics.newsRepository().findSource(news.sourceId)!!.title }
        app.command("tap tvNewsSource")
        app.waitFor { app.current is ChannelDetailActivity }
        app.command("back")
        app.command("back")
        app.command("tap page_me")
        app.command("tap followArea")
        app.waitFor { texts(app.current.window.decorView).any { it.endsWith("=$channel") || it == channel } }
    }

    /** Job 57: the font size dialog of the summary keeps the chosen size and the summary is drawn in it. */
    @Test
    fun fontSizeDialogChangesTheSummaryText() = withApp { app, _ ->
        openSummary(app)
        app.command("tap ivTextSize")
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.findViewWithTag<TextView>("tvFontSize4").performClick()
        app.command("wait 300")
        assertEquals(34f, Analytics.config().currentFontSize())
        val title = row(summaryList(app), 0).findViewById<TextView>(R.id.tvNewsTitle)
        val px = 34f * app.current.resources.displayMetrics.scaledDensity
        assertEquals(px, title.textSize, 0.5f)
    }

    /** Job 18: the share sheet's copy-link puts the story's link on the clipboard. */
    @Test
    fun shareSheetCopiesTheLink() = withApp { app, _ ->
        openSummary(app)
        val link = (summaryItems(app)[1] as app.core.NewsItemState).news.link
        row(summaryList(app), 1).findViewById<View>(R.id.ivShare).performClick()
        app.command("tap tvShareCopyUrl")
        val clipboard = app.current.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.toString().contains(link!!))
    }

    /** Job 16: "read full" on the summary opens the article's own page in the WebView. */
    @Test
    fun readFullOpensTheArticleInAWebView() = withApp { app, _ ->
        openSummary(app)
        val link = (app.current as SummaryActivity).getViewModel().news.link
        app.command("tap tvReadFull")
        app.waitFor { app.current is DetailActivity }
        val web = app.current.findViewById<WebView>(R.id.webView)
        assertEquals(link, shadowOf(web).lastLoadedUrl)
    }

    /** Job 22: the short-TV page loads the drama's page full screen. */
    @Test
    fun shortTvPageLoadsTheDrama() = withApp { app, _ ->
        app.firstRun()
        val url = "https://portal.example/#/detail?id=7"
        val activity = Robolectric.buildActivity(
            FreeShortTvActivity::class.java,
            Intent(app.current, FreeShortTvActivity::class.java).putExtra("link", url).putExtra("from", "banner"),
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("webview feature", activity.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW))
        assertTrue("the page stays open", !activity.isFinishing)
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    /** Job 21: a deeplink://authority/<campaign> link that starts the app records the campaign. */
    @Test
    fun deepLinkRecordsTheCampaign() {
        System.setProperty("runapp.data", "deeplink://authority/spring_sale")
        try {
            withApp { _, _ -> assertEquals("/spring_sale", Analytics.prefs().campaign) }
        } finally {
            System.clearProperty("runapp.data")
        }
    }

    /**
     * Job 56: once the first run's interstitial is settled, the For You page's queue puts up the rate
     * dialog; five stars and "rate" open the app's page in the store app.
     */
    @Test
    fun rateDialogSendsFiveStarsToTheStore() = withApp { app, _ ->
        val dialog = rateAfterFirstRun(app, R.id.ivStar5)
        val started = shadowOf(app.current).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=${app.current.packageName}", started.dataString)
        assertEquals("com.android.vending", started.`package`)
        assertFalse(dialog.isShowing)
    }

    /** The rate dialog's other branch: fewer stars thank the user and open no store. */
    @Test
    fun rateDialogWithFewerStarsOnlyThanks() = withApp { app, _ ->
        val dialog = rateAfterFirstRun(app, R.id.ivStar4)
        assertEquals(null, shadowOf(app.current).nextStartedActivity)
        assertEquals(app.current.getString(R.string.thanks_for_rate), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    // ---- driver steps of this class ----

    /** The first run, then the rate dialog that follows it (store app installed): taps [star], then Rate. */
    private fun rateAfterFirstRun(app: RunApp, star: Int): app.core.RateDialog {
        app.firstRun()
        app.waitFor { rateDialog() != null }
        withStoreApp()
        val dialog = rateDialog()!!
        dialog.findViewById<View>(star).performClick()
        dialog.findViewById<View>(R.id.btnRate).performClick()
        return dialog
    }

    /** The first run (and the next start's source sync, if [sync]), then a tap on the first feed card: its summary shows with related news. Returns the card's title. */
    private fun openSummary(app: RunApp, sync: Boolean = false): String {
        app.firstRun()
        if (sync) app.runWork(InitWork::class.java)
        app.waitFor { (app.current.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val feed = app.current.findViewById<RecyclerView>(R.id.recyclerView)
        val title = feed.getChildAt(0).findViewById<TextView>(R.id.tvNewsTitle).text.toString()
        app.command("tap tvNewsTitle")
        app.waitFor { app.current is SummaryActivity }
        app.waitFor { (summaryList(app).adapter?.itemCount ?: 0) > 1 }
        // The first summary offers the home-screen widget; the user closes the offer.
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true) app.command("tap ivClose")
        return title
    }

    private fun summaryList(app: RunApp): RecyclerView = app.current.findViewById(R.id.recyclerView)

    private fun summaryItems(app: RunApp): List<Any> = (app.current as SummaryActivity).summaryAdapter.value.items

    /** The row at [position], scrolled into view first as a user would (the screen holds few rows). */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun newsIdOf(app: RunApp, position: Int): Long = (summaryItems(app)[position] as app.core.NewsItemState).news.id

    private fun texts(v: View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /** The rate dialog showing over the screen, if any. */
    private fun rateDialog(): app.core.RateDialog? =
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? app.core.RateDialog)?.takeIf { it.isShowing }

    /**
     * A phone with the store app, which takes the store's market:// links. Installed once the app
     * has started: at start the analytics SDK binds to the store's referrer service, which
     * Robolectric answers with no binder.
     */
    private fun withStoreApp() {
        val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addActivityIfNotPresent(store)
        pm.addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("market")
        })
    }

    /** The story's count of [field] (views, likes) on the server. */
    private fun count(server: StandInServer, id: Long, field: String): Int {
        val answer = server.store.handle("news/id", Request("news/id", "POST", mapOf("news_id" to id.toString()), "127.0.0.1"))!!
        return answer.asJsonObject.getAsJsonObject("data").getAsJsonArray("content")[0].asJsonObject.get(field).asInt
    }

    /** The popup menu showing over the page. */
    private fun popup(app: RunApp): android.widget.PopupWindow = shadowOf(app.current.application).latestPopupWindow!!
}

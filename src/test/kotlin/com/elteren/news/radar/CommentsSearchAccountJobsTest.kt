package com.elteren.news.radar

import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.Analytics
import app.core.AppUtils2
import app.core.HotNewsFragment
import app.core.SearchResultFragment
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import com.elteren.news.radar.ui.me.login.LoginActivity
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.elteren.news.radar.ui.search.SearchAndHotNewsActivity
import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import com.elteren.news.radar.work.InitWork
import com.elteren.standin.Request
import com.elteren.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Comments, search and hot news, bookmarks and read history, and deleting the account, each driven
 * as a user would from the program's start.
 */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommentsSearchAccountJobsTest {

    /**
     * Job 19: from a summary's related story, its comments open with the server's
     * comments; a comment written by a reader who is not signed in goes through the login page
     * (the debug sign-in), the one-time guideline dialog, and reaches the server: the next read of
     * the comment list from the server holds it, and the page shows it.
     */
    @Test
    fun commentWrittenAfterSignInIsReadBackFromTheServer() = withApp { app, server ->
        debugBuild()
        openSummary(app)
        val list = app.current.findViewById<RecyclerView>(R.id.recyclerView)
        val news = ((app.current as SummaryActivity).summaryAdapter.value.items[1] as app.core.NewsItemState).news
        row(list, 1).findViewById<View>(R.id.tvComment).performClick()
        app.command("wait 300")
        assertEquals(CommentActivity::class.java, app.current.javaClass)
        val comments = app.current
        val before = commentCount(server, news.id)
        app.waitFor { app.current.findViewById<TextView>(R.id.tvTitle).text.toString() == "$before " + app.current.getString(R.string.comments) }
        // The rows shown ask for the next page, which is empty: the rows stay.
        app.waitFor { (comments as CommentActivity).viewModel.page == 2 }
        app.command("wait 300")
        assertTrue(comments.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0)

        app.command("tap layoutWriteComment")
        app.command("type etComment Muy buen artículo")
        app.command("tap ivSend")
        assertEquals(LoginActivity::class.java, app.current.javaClass)
        val login = app.current
        app.command("type etError Ana")
        app.command("tap ivLogo")
        app.waitFor { app.current === comments }
        deliverResult(comments, login)
        // The first comment shows the community guideline; the user agrees.
        app.command("tap tvEnable")
        app.waitFor { commentTexts(server, news.id).contains("Muy buen artículo") }
        // The user leaves the comments and opens them again: the next read from the server lists the new comment.
        app.command("back")
        app.waitFor { app.current is SummaryActivity }
        row(app.current.findViewById(R.id.recyclerView), 1).findViewById<View>(R.id.tvComment).performClick()
        app.command("wait 300")
        app.waitFor { app.current is CommentActivity && app.current !== comments }
        app.waitFor { texts(app.current.findViewById(R.id.recyclerView)).any { it.endsWith("=Muy buen artículo") } }
        assertEquals(before + 1, commentCount(server, news.id))
        assertEquals("${before + 1} " + app.current.getString(R.string.comments), app.current.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    /** Job 32: a signed-in reader deletes the account from the Me tab: the server forgets it and the app signs out of it. */
    @Test
    fun deleteAccountRemovesItOnTheServerAndSignsOut() = withApp { app, server ->
        debugBuild()
        app.firstRun()
        app.command("tap page_me")
        app.command("tap loginArea")
        app.command("type etError Ana")
        app.command("tap ivLogo")
        app.waitFor { app.current.javaClass.simpleName == "MainActivity" }
        app.waitFor { app.current.findViewById<View>(R.id.userInfo).isShown }
        assertTrue(server.store.hasAccount("Ana"))

        app.command("tap llDeleteAccount")
        app.command("tap tvPositive")
        app.waitFor { ShadowToast.getTextOfLatestToast()?.toString() == app.current.getString(R.string.delete_successful) }
        assertFalse(server.store.hasAccount("Ana"))
        assertEquals("", Analytics.userRepository().authId())
        app.command("tap page_home")
        app.command("tap page_me")
        app.waitFor { app.current.findViewById<View>(R.id.loginArea).isShown }
    }

    /** Job 26: a story read and bookmarked from its summary shows in the Me tab's read history and bookmarks; the history can be cleaned. */
    @Test
    fun readAndBookmarkedStoryShowsInTheMeListsAndHistoryCleans() = withApp { app, _ ->
        val title = openSummary(app)
        app.command("tap ivMore")
        app.command("tap tvBookmark")
        app.command("wait 500")
        app.command("back")
        app.waitFor { app.current.javaClass.simpleName == "MainActivity" }
        app.command("tap page_me")
        app.command("tap bookmarkArea")
        assertEquals(MeBookmarkActivity::class.java, app.current.javaClass)
        app.waitFor { texts(app.current.findViewById(R.id.recyclerView)).any { it.endsWith("=$title") } }
        // The title bar's action turns on editing, then selects every bookmark for the delete bar.
        app.command("tap ivRight")
        app.command("tap ivRight")
        app.waitFor { app.current.findViewById<View>(R.id.layoutDelete).let { it.isShown && it.isEnabled } }
        app.command("back")
        app.command("back")
        app.command("tap readCountArea")
        assertEquals(MeReadActivity::class.java, app.current.javaClass)
        app.waitFor { texts(app.current.findViewById(R.id.recyclerView)).any { it.endsWith("=$title") } }
        app.command("tap ivRight")
        app.command("tap dialog_delete_confirm")
        app.waitFor { (app.current.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) == 0 || texts(app.current.findViewById(R.id.recyclerView)).none { it.endsWith("=$title") } }
    }

    /**
     * Job 20: the home tab's search field opens the search page (English): today's hot news from
     * the server, the first one in the field; "see more" opens today's hot news. A keyword typed
     * and submitted shows the news sources of the catalogue (synced by the next start's work)
     * whose name holds it.
     */
    @Test
    fun searchFromHomeShowsHotNewsThenTheSourcesFound() = withApp { app, _ ->
        app.firstRun("English")
        app.runWork(InitWork::class.java)
        app.command("tap tvSearch")
        assertEquals(SearchAndHotNewsActivity::class.java, app.current.javaClass)
        val field = app.current.findViewById<TextView>(R.id.search_edit_text)
        app.waitFor { field.text.isNotEmpty() && texts(app.current.window.decorView).count { it.startsWith("hot_news_items_title=") } > 1 }
        assertTrue(texts(app.current.window.decorView).contains("hot_news_items_title=${field.text}"))

        app.command("tap hot_news_show_more")
        assertEquals(TodayHotNewsActivity::class.java, app.current.javaClass)
        app.waitFor { texts(app.current.findViewById(R.id.news_content_rl)).count { it.startsWith("hot_news_items_title=") } > 1 }
        app.command("back")
        assertEquals(SearchAndHotNewsActivity::class.java, app.current.javaClass)

        app.command("type search_edit_text sports")
        app.command("enter search_edit_text")
        app.waitFor { texts(app.current.window.decorView).contains("tvNewsSource=Coastline Sports Wire") }
    }

    /**
     * Job 20's no-result branch: a keyword that no source holds shows the empty result with the
     * word in its own field; the word changed there and submitted searches again and finds.
     */
    @Test
    fun searchWithNoResultOffersItsOwnFieldThatSearchesAgain() = withApp { app, _ ->
        app.firstRun("English")
        app.runWork(InitWork::class.java)
        app.command("tap tvSearch")
        // The page puts the first hot story in the field by itself; the word is typed after that.
        app.waitFor { app.current.findViewById<TextView>(R.id.search_edit_text).text.isNotEmpty() }
        app.command("type search_edit_text zzqx")
        app.command("enter search_edit_text")
        val empty = { resultList(app).findViewById<android.widget.EditText>(R.id.emptySearchEdit) }
        app.waitFor { empty()?.isShown == true }
        assertEquals("zzqx", empty()!!.text.toString())

        empty()!!.setText("wire")
        resultList(app).findViewById<View>(R.id.btnSubmit).performClick()
        app.waitFor { texts(resultList(app)).contains("tvNewsSource=Coastline Sports Wire") }
    }

    /**
     * Job 20 in another language than English: the search page opens on the search history instead
     * of the hot list. A searched word lists the sources found, a tap on one opens its channel page,
     * and the word is kept in the history of the app's language, which shows again once the field is
     * cleared; the history's delete empties it.
     */
    @Test
    fun searchInSpanishOpensTheChannelAndKeepsTheWordInTheHistory() = withApp { app, _ ->
        app.firstRun()
        app.runWork(InitWork::class.java)
        app.command("tap tvSearch")
        val search = app.current as SearchAndHotNewsActivity
        val field = search.findViewById<TextView>(R.id.search_edit_text)
        // The first hot news of that language still fills the field.
        app.waitFor { field.text.isNotEmpty() }
        assertEquals(null, search.supportFragmentManager.findFragmentByTag(HotNewsFragment.TAG))

        val history = { search.findViewById<View>(R.id.search_history_container) }
        app.command("type search_edit_text diario")
        app.command("enter search_edit_text")
        app.waitFor { texts(resultList(app)).contains("tvNewsSource=Diario del Centro") }
        // The word just stored reaches the history, which stays hidden under the results.
        app.waitFor { texts(history()) == listOf("=diario") }
        assertFalse(history().isShown)
        app.command("tap Diario del Centro")
        assertEquals(ChannelDetailActivity::class.java, app.current.javaClass)

        app.command("back")
        app.command("type search_edit_text ")
        app.waitFor { history().isShown && texts(history()) == listOf("=diario") }
        app.command("tap news_search_history_delete")
        app.waitFor { !history().isShown }
    }

    // ---- driver steps of this class ----

    /** The search page's result list. */
    private fun resultList(app: RunApp): RecyclerView =
        (app.current as SearchAndHotNewsActivity).supportFragmentManager.findFragmentByTag(SearchResultFragment.TAG)!!
            .requireView().findViewById(R.id.recyclerView)

    /**
     * What the system does when a page started for a result finishes: hands its result to the page
     * that started it (RunApp's driver pops the finished page without it).
     */
    private fun deliverResult(caller: android.app.Activity, finished: android.app.Activity) {
        val result = shadowOf(finished)
        shadowOf(caller).receiveResult(finished.intent, result.resultCode, result.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A debuggable build, as AccountAndSourcesJobsTest sets it: the debug sign-in is offered. */
    private fun debugBuild() {
        val application = RuntimeEnvironment.getApplication()
        application.applicationInfo.flags = application.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val delegate = AppUtils2::class.java.getDeclaredField("isEnabled\$delegate").apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(delegate, true)

        // A reader who has seen the login page before: its one automatic Google request (which the
        // start's credential stand-in answers at once) is spent, so the typed debug name signs in.
        Analytics.prefs().autoDoGoogleLogin = false
    }

    private fun commentList(server: StandInServer, newsId: Long) =
        server.store.handle("comment/list", Request("comment/list", "POST", mapOf("news_id" to newsId.toString()), "127.0.0.1"))!!
            .asJsonObject.getAsJsonObject("data")

    /** The comment count of the story, as the server answers a read of its comment list. */
    private fun commentCount(server: StandInServer, newsId: Long): Int = commentList(server, newsId).get("comment_count").asInt

    /** The texts of the story's comments, as the server answers a read of its comment list. */
    private fun commentTexts(server: StandInServer, newsId: Long): List<String> =
        commentList(server, newsId).getAsJsonArray("comment_data").map { it.asJsonObject.get("comment_content").asString }

    /** The first run, then a tap on the first feed card: its summary shows. */
    private fun openSummary(app: RunApp): String {
        app.firstRun()
        app.waitFor { (app.current.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val feed = app.current.findViewById<RecyclerView>(R.id.recyclerView)
        val title = feed.getChildAt(0).findViewById<TextView>(R.id.tvNewsTitle).text.toString()
        app.command("tap tvNewsTitle")
        app.waitFor { app.current is SummaryActivity }
        app.waitFor { (app.current.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 1 }
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true) app.command("tap ivClose")
        return title
    }

    /** The row at [position], scrolled into view first as a user would. */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun texts(v: View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.let { (it.resources.runCatching { getResourceEntryName(it.id) }.getOrNull() ?: "") + "=" + it.text })
}

package com.elteren.news.radar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import app.core.Analytics
import app.core.AppServices
import app.core.AppUtils
import app.core.NewsSourceEntity
import app.core.RoomCoroutines
import app.core.TaskCallable
import info.garlalix.news.datasource.local.NewsDatabase
import app.core.configSyncTime
import app.core.dataSyncTime
import app.core.experimentGroup
import app.core.saveCountryCode
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.follow.ChannelsActivity
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.work.InitWork
import com.elteren.standin.StandInServer
import info.garlalix.news.work.SourceListInitWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Channels (explore, a channel's page, follow, the Following page), the interests, the source
 * catalogue's sync and the background account sync, each driven as a user would from the
 * program's start.
 */
@RunWith(RunApp.HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChannelsAndSyncJobsTest {

    private val app = RunApp()

    /** Boots, goes through the first run, runs [block] and stops the stand-in servers whatever happens. */
    private fun afterFirstRun(block: RunApp.(StandInServer) -> Unit) = app.withServer { server ->
        firstRun()
        block(server)
    }

    /** The next start's InitWork (the first run's ran before the consent, and did nothing). */
    private fun RunApp.nextStartInitWork(): WorkInfo = runWork(InitWork::class.java)

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun storedSourceIds(): List<Long> = io { Analytics.newsRepository().loadSources().map { it.id } }.sorted()

    private fun shownTexts(): List<String> = shown(app.current.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun shown(root: View): List<View> =
        if (!root.isShown) emptyList()
        else listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { shown(root.getChildAt(it)) } else emptyList()

    /** The reader key the stand-in server keeps this app's state under (the signed-in user). */
    private fun viewerKey(): String = "u:" + Analytics.userRepository().currentUser()!!.userId

    // ---- 25. The news-source catalogue: the bundled import, then the incremental sync ----

    @Test
    fun sourceCatalogueIsImportedThenSyncedFromTheServer() = afterFirstRun { _ ->
        // The bundled import: the asset "channels" is not in the build, so nothing is stored; the work still ends
        // well and marks the import done (it never retries).
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(SourceListInitWork::class.java).state)
        assertTrue(AppServices.preferences().initSourceSuccess)
        assertEquals(emptyList<Long>(), storedSourceIds())
        // The next start's background work fetches what changed since the last update (all of it here).
        assertEquals(WorkInfo.State.SUCCEEDED, nextStartInitWork().state)
        assertEquals(listOf(109L, 110L), storedSourceIds())
        // A feed loaded after it shows each story's source by its stored name.
        command("tap Latest")
        waitFor { "Diario del Centro" in shownTexts() }
        val since = AppServices.preferences().lastUpdateSourceTime
        assertTrue(since > 0 && AppServices.preferences().lastCheckSourceTime > 0)
    }

    /** The sync's check step: a stored source that the server no longer has goes from the catalogue. */
    @Test
    fun syncRemovesAStoredSourceTheServerNoLongerHas() = afterFirstRun { _ ->
        // A source of an earlier catalogue, since dropped by the server, stored as the app stores them.
        val dao = NewsDatabase.getDb(current.applicationContext).newsSourceDao()
        val dropped = NewsSourceEntity(999, "Closed Desk", "", "", "", "", "", "", 11, "Portada", 11, "Portada", "es")
        io { RoomCoroutines.executeWrite(dao.database, TaskCallable(20, dao, arrayOf(dropped))) }
        assertEquals(listOf(999L), storedSourceIds())
        nextStartInitWork()
        assertEquals(listOf(109L, 110L), storedSourceIds())
    }

    // ---- 23. Channels: explore, a channel's page, follow; the Following page ----

    @Test
    fun exploreChannelsFollowOneAndTheServerAndFollowingPageHaveIt() = afterFirstRun { server ->
        nextStartInitWork()
        command("tap page_me")
        command("tap exploreChannel")
        assertEquals(ChannelsActivity::class.java, current.javaClass)
        waitFor { "Diario del Centro" in shownTexts() }
        assertTrue(shownTexts().containsAll(listOf("Portada", "Deportes")))
        command("tap Deportes")
        waitFor { "Gol y Marcador" in shownTexts() && "Diario del Centro" !in shownTexts() }
        // Follow: the server's next read of this reader's state has it.
        command("tap btnFollow")
        waitFor { 110L in server.store.followedSources()[viewerKey()].orEmpty() }
        // Its button shows the new state.
        waitFor { "Following" in shownTexts() }
        // The channel's page lists its news.
        command("tap Gol y Marcador")
        assertEquals(ChannelDetailActivity::class.java, current.javaClass)
        waitFor { "El líder gana el clásico con dos goles" in shownTexts() }
        assertFalse("Madrid amplía el horario del metro los viernes" in shownTexts())
        command("back")
        command("back")
        // The Following page lists it.
        command("tap followArea")
        assertEquals(FollowingActivity::class.java, current.javaClass)
        waitFor { "Gol y Marcador" in shownTexts() }
    }

    // ---- 24. My interests ----

    @Test
    fun interestsChangedAreSentToTheServerWhenTheScreenCloses() = afterFirstRun { server ->
        command("tap page_me")
        command("tap myInterest")
        assertEquals(InterestsManagerActivity::class.java, current.javaClass)
        waitFor { "Deportes" in shownTexts() }
        // A tap changes the interest on the screen only; closing the screen hands the change to a background work.
        command("tap Deportes")
        assertEquals(emptySet<Long>(), server.store.followedTags()[viewerKey()].orEmpty())
        command("back")
        waitFor { server.store.followedTags()[viewerKey()] == setOf(12L) }
    }

    // ---- 33. Background account / user sync ----

    @Test
    fun backgroundSyncLogsInAgainAndSyncsTheUsersData() = afterFirstRun { _ ->
        val userId = Analytics.userRepository().currentUser()!!.userId
        assertEquals(0L, Analytics.prefs().dataSyncTime)
        val info = nextStartInitWork()
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(userId, Analytics.userRepository().currentUser()!!.userId)
        assertTrue(Analytics.prefs().dataSyncTime > 0 && Analytics.prefs().configSyncTime > 0)
        // Outside experiment group "B" (nothing in the app puts an install in it) the IP-country step doesn't run.
        assertEquals("es_us", Analytics.prefs().languageCode)
        assertFalse(Analytics.prefs().hasFirstIpCodeMatch)
    }

    /**
     * The IP-country step of the sync, for an install in experiment group "B" (stored as the app reads
     * it; nothing in the app sets it): the language follows the country of the device's address (the
     * stand-in places loopback in Manchester, GB), once; a later run leaves the user's choice alone.
     */
    @Test
    fun groupBSyncSetsTheLanguageOfTheIpCountryOnce() = afterFirstRun { _ ->
        Analytics.prefs().experimentGroup = "B"
        assertEquals(WorkInfo.State.SUCCEEDED, nextStartInitWork().state)
        assertEquals("en_gb", Analytics.prefs().languageCode)
        assertEquals("GB", Analytics.prefs().saveCountryCode)
        // The language is set back to Spanish (through the app's own setter); the next start's sync keeps it.
        AppUtils.setLanguage("es_us")
        assertEquals(WorkInfo.State.SUCCEEDED, nextStartInitWork().state)
        assertEquals("es_us", Analytics.prefs().languageCode)
    }
}


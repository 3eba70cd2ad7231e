package info.garlalix.news

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.core.JsonConfig
import com.elteren.standin.StandInServer
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkCommentAddResponse
import info.garlalix.news.datasource.network.model.NetworkCommentResponse
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The news API as the app's network client sends it (form POSTs to the production host, pointed at
 * the stand-in by the host setting) and as the app's own JSON adapters read it.
 * The plain Application: App is not in the build yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsApiAnswersTest {
    private lateinit var server: StandInServer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = StandInServer.start()
        System.setProperty("net.host.override", server.url)
    }

    @After
    fun stop() {
        System.clearProperty("net.host.override")
        server.stop()
    }

    private fun post(path: String, params: Map<String, Any?>): String =
        NetManager.getInstance().requestString(
            context, "https://api.news.example/$path", Method.POST, Headers.create(),
            mapOf("device_id" to "device-1", "language" to "en") + params, false, false
        )

    @Test
    fun feedPagesParseWithTheAppsAdapters() {
        val adapter = JsonConfig.moshi.adapter(NetworkNewsResponse::class.java)
        val first = adapter.fromJson(post("news/latest", mapOf("page_index" to 0, "page_size" to 3)))!!
        assertEquals(0, first.code)
        val page = first.data!!.content!!
        assertEquals(3, page.size)
        // The next page starts after the last id of this one.
        val next = adapter.fromJson(post("news/latest", mapOf("page_index" to 1, "page_size" to 3, "max_id" to first.data!!.maxId)))!!
        assertTrue(next.data!!.content!!.none { n -> page.any { it.id == n.id } })
    }

    @Test
    fun anAddedCommentIsInTheNextList() {
        val newsId = JsonConfig.moshi.adapter(NetworkNewsResponse::class.java)
            .fromJson(post("news/latest", mapOf("page_index" to 0, "page_size" to 1)))!!.data!!.content!![0].id
        val added = JsonConfig.moshi.adapter(NetworkCommentAddResponse::class.java)
            .fromJson(post("comment/add", mapOf("news_id" to newsId, "content" to "A fair summary")))!!
        assertEquals("A fair summary", added.data.commentContent)
        val list = JsonConfig.moshi.adapter(NetworkCommentResponse::class.java)
            .fromJson(post("comment/list", mapOf("news_id" to newsId, "page_index" to 0, "page_size" to 20)))!!
        assertNotNull(list.data!!.commentData!!.firstOrNull { it.commentContent == "A fair summary" })
    }

    @Test
    fun aFailedRequestGivesAnEmptyBody() {
        // The client reads "" as a failed attempt (it then retries): an unknown path is an HTTP error.
        assertEquals("", post("news/no-such-endpoint", emptyMap()))
    }
}

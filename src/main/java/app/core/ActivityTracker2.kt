package app.core

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.room.RoomDatabase
import info.garlalix.news.model.News
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.startCoroutine
import kotlin.reflect.KClass

/**
 * Small helpers the app shares: the activity in front and whether it is the app's own, the news
 * carried by an intent, bundles for events, and a few flow and database shortcuts.
 */
object ActivityTracker2 {
    /** The key under which an intent carries the news it opens. */
    private const val EXTRA_NEWS = "news"

    /** Packages whose activities are the app's own; any other activity (an ad's) is ignored. */
    private val ownPackages = listOf("com.elteren.", "info.garlalix.", "app.core.")

    /** The push-recall refresh started when the app goes to the background, if one runs. */
    var recallJob: Job? = null

    /** The most recently created activity that is still alive, or null. */
    @JvmStatic
    fun currentActivity(): Activity? = ActivityTracker3.activities.peekLast()

    /** True for an activity that is not the app's own, such as a full-screen ad. */
    @JvmStatic
    fun isIgnoredComponent(component: ComponentName?): Boolean {
        val className = component?.className ?: return false
        return ownPackages.none { className.startsWith(it) }
    }

    /** True when [component] is an activity shown by an ad, whose unit is then reported. */
    @JvmStatic
    fun isTracked(component: ComponentName?): Boolean = component != null && isIgnoredComponent(component)

    @JvmStatic
    fun putNews(intent: Intent, news: News) {
        intent.putExtra(EXTRA_NEWS, news as Parcelable)
    }

    @JvmStatic
    fun getNews(intent: Intent?): News? = intent?.getParcelableExtra(EXTRA_NEWS) as? News

    @JvmStatic
    fun toBundle(pairs: Array<out Pair<String, Any?>>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /** Reports that consent allows ads, with the consent [status] and the time it took in ms. */
    @JvmStatic
    fun trackConsentReady(status: Int, elapsedMs: Int) {
        AdEventTools.sendAdEvent(
            "UMP_status_ready", false,
            bundleOf("consent_status" to status, "time" to elapsedMs)
        )
    }

    /** Runs a Room query on [db]; the caller closes the cursor. */
    @JvmStatic
    fun query(db: RoomDatabase, statement: RoomStatement): Cursor = db.query(statement, null)

    suspend fun <T> awaitFirst(flow: Flow<T>): T = flow.first()

    /** The current forecast: the first value [flow] gives. */
    suspend fun <T> fetchForecast(flow: Flow<T>): T = flow.first()
    /**
     * [awaitFirst] in its compiled form: reads the first value of [flow] with [completion] as the
     * continuation, and returns it, or COROUTINE_SUSPENDED when the read suspends (then
     * [completion] is resumed with the value).
     */
    @JvmStatic
    fun execute(flow: Flow<Any?>?, completion: Continuation<Any?>): Any? {
        val source = requireNotNull(flow) { "no flow to read the first value of" }
        return (suspend { source.first() }).startCoroutineUninterceptedOrReturn(completion)
    }

    /** Hands every event of [flow] to [action], for as long as the caller's coroutine runs. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> collectEvents(flow: Flow<*>, action: suspend (T) -> Unit) {
        flow.collect { action(it as T) }
    }

    suspend fun <T> runWith(flow: Flow<*>, action: suspend (T) -> Unit) = collectEvents(flow, action)

    suspend fun observe(flow: Flow<*>, action: suspend (Any?) -> Unit) = collectEvents(flow, action)

    /** [capacity] as in Flow.buffer: -1 keeps only the latest value. */
    fun <T> buffer(flow: Flow<T>, capacity: Int): Flow<T> = flow.buffer(capacity)

    fun <T> distinctFlow(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /**
     * The views under [view] that [path] leads to, starting at step [level] of the path; [index]
     * is the view's place among its siblings (-1 for the root) and [mapKey] the key it is found
     * under.
     */
    fun findViewsByPath(
        view: android.view.View?,
        path: List<com.facebook.appevents.codeless.internal.PathComponent>,
        level: Int,
        index: Int,
        mapKey: String
    ): List<MatchedView> = app.core.findViewsByPath(view, path, level, index, mapKey)
    /** The news a push or notification intent carries, as [getNews]. */
    @JvmStatic
    fun newsFromIntent(intent: Intent?): News? = getNews(intent)

    /** Hands every event of [eventClass] posted on SharedEventBus to [action]. */
    suspend fun observe(eventClass: KClass<*>, action: suspend (Any?) -> Unit) =
        collectEvents(SharedEventBus.flowFor(eventClass.java), action)

    /** As [observe], for a handler held as a compiled suspend lambda. */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectEvent(eventClass: KClass<*>, action: Any) =
        observe(eventClass, action as suspend (Any?) -> Unit)

    /**
     * Loads up to [limit] stored pushes of [pushType], newest first, and resumes [continuation]
     * with the list (or the failure); returns COROUTINE_SUSPENDED.
     */
    fun runQuery(dao: NewsPushDao, pushType: String, limit: Long, continuation: Continuation2<*>): Any {
        val block: suspend () -> Any? = { dao.queryPushes(limit.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), 0L, pushType) }
        block.startCoroutine(Continuation(continuation.context) { result ->
            continuation.resumeWith(result.getOrElse { it })
        })
        return COROUTINE_SUSPENDED
    }

    /** Hands every value of [flow] to [action], in order, while the caller's coroutine runs. */
    suspend fun <T> collectAll(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collect { action(it) }
    }
}

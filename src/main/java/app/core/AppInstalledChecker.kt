package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import info.garlalix.news.model.News
import kotlinx.coroutines.Job

/** Helpers of the news lists: rows from news, list updates after a change, and small waits. */
object AppInstalledChecker {

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    @JvmStatic
    fun loadDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /** Waits until the previous load [job] has finished. */
    suspend fun joinJob(job: Job) = job.join()

    suspend fun awaitJob(job: Job) = job.join()

    suspend fun awaitCompletion(job: Job) = job.join()

    /** Feed rows for the news of [list] shown in [scene]; anything that is not a news is left out. */
    fun mapArticles(scene: String, list: List<*>): List<NewsItemState> =
        list.filterIsInstance<News>().map { NewsItemState(it, from = scene) }

    /** Saved-news rows (bookmarks or read history, named by [scene]) for [page]. */
    fun buildNewsItems(scene: String, page: List<*>): List<NewsItemState> =
        page.filterIsInstance<News>().map { NewsItemState(it, from = scene) }

    /**
     * The rows of [previous] after a like change: the row of the changed news takes its like state
     * and counts; the other rows stay as they are.
     */
    fun mergeEvent(previous: FeedState, event: NewsChangeEvent): List<NewsItemState> {
        val changed = event.news
        return (previous.items as List<NewsItemState>).map { item ->
            if (item.news.id != changed.id) {
                item
            } else {
                val news = item.news.copy()
                news.isLike = changed.isLike
                news.likeCount = changed.likeCount
                news.commentCount = changed.commentCount
                item.copy(news = news)
            }
        }
    }

    /** Shows [list] in [flow], keeping the kind of state it holds. */
    fun publishList(flow: StateHolder, list: List<Any?>) {
        flow.updateState(null, (flow.value as FeedState).withItems(list))
    }

    /**
     * Lays out a self-rendered native ad's [material] in [container]: its title, text and
     * call-to-action in a column. The whole column takes clicks and the call-to-action is marked
     * as such in [info].
     */
    fun bindMaterial(context: Context, material: com.anythink.nativead.api.ATNativeMaterial, container: android.view.View, info: com.anythink.nativead.api.ATNativePrepareExInfo) {
        val group = container as android.view.ViewGroup
        group.removeAllViews()
        val column = android.widget.LinearLayout(context)
        column.orientation = android.widget.LinearLayout.VERTICAL
        val title = android.widget.TextView(context)
        title.text = material.title.orEmpty()
        column.addView(title)
        val text = material.descriptionText.orEmpty()
        if (text.isNotEmpty()) {
            column.addView(android.widget.TextView(context).apply { this.text = text })
        }
        val cta = android.widget.TextView(context)
        cta.text = material.callToActionText.orEmpty()
        column.addView(cta)
        group.addView(column)
        info.clickViewList = arrayListOf<android.view.View>(column, cta)
        info.ctaView = cta
    }

    /**
     * The key under which a polymorphic value's type name is written for [descriptor]: the
     * class's own JsonClassDiscriminator, else the format's classDiscriminator.
     */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    @JvmStatic
    fun classDiscriminator(json: kotlinx.serialization.json.Json, descriptor: kotlinx.serialization.descriptors.SerialDescriptor): String {
        for (annotation in descriptor.annotations) {
            if (annotation is kotlinx.serialization.json.JsonClassDiscriminator) return annotation.discriminator
        }
        return json.configuration.classDiscriminator
    }

    /** Fails for kinds that can't carry a type key written as their first entry. */
    @JvmStatic
    fun checkKind(kind: kotlinx.serialization.descriptors.SerialKind) {
        if (kind is kotlinx.serialization.descriptors.SerialKind.ENUM) {
            error("Enums cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead")
        }
        if (kind is kotlinx.serialization.descriptors.PrimitiveKind) {
            error("Primitives cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead")
        }
        if (kind is kotlinx.serialization.descriptors.PolymorphicKind) {
            error("Actual serializer for polymorphic cannot be polymorphic itself")
        }
    }
}

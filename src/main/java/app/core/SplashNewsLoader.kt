/*
 * Runs once per tick value and does nothing when the tick is null. Otherwise it takes the next
 * page from SplashViewModel.newsPages, moves the shared newsIndex forward with wrap-around, and
 * fills the two news cards from that page. Each card shows its default group when it has no news.
 * Its big image loads with rounded corners, using one drawable as both placeholder and error
 * image.
 */
package app.core

import android.view.View
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity
import app.core.FeedStartManager as SplashViewModel
import info.garlalix.utils.R as UtilsR

/** Fills the two splash news cards with the next page of cached news. */
class SplashNewsLoader(
    val activity: SplashActivity,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set by create from the invoke argument; only whether it is null is checked.
     */
    var tick: Any? = null

    override fun create(value: Any?, completion: Continuation): Continuation {
        val loader = SplashNewsLoader(activity, completion)
        loader.tick = value
        return loader
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as Long?, p2 as Continuation) as SplashNewsLoader).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        ResultUtils.throwOnFailure(result)
        if ((tick as Long?) == null) {
            return Unit
        }

        val views = arrayOf(activity.binding.layoutNewsFirst, activity.binding.layoutNewsSecond)
        val placeholderDrawable = RoundedIconDrawable(
            UtilsR.dimen.dp_6.dimenToPx(),
            R.mipmap.ic_splash_news_default,
            UtilsR.color.splash_news_default_bg,
            activity
        )

        // Its return value is not used; the pages and the index are read from SplashViewModel's
        // members directly.
        activity.getViewModel()
        val newsPages = SplashViewModel.newsPages
        // Wrap-around: with 3 pages and newsIndex 3, page 0 is shown and newsIndex becomes 1.
        if (SplashViewModel.newsIndex >= newsPages.size) {
            SplashViewModel.newsIndex = 0
        }
        LoggerHolder.logger.log("size=${newsPages.size}, newsIndex=${SplashViewModel.newsIndex}")

        val newsSize = newsPages.size
        // With no pages, 0 is out of range, so data is empty and both cards show their defaults.
        val data = if (SplashViewModel.newsIndex in 0 until newsSize) {
            val index = SplashViewModel.newsIndex
            SplashViewModel.newsIndex = index + 1
            newsPages[index]
        } else {
            emptyList()
        }
        val empty = data.isEmpty()

        var index = 0
        views.forEach { view ->
            val news = if (index >= 0 && index < data.size && !empty) {
                data[index]
            } else {
                null
            }
            view.groupDefault.visibility = if (news == null) View.VISIBLE else View.GONE
            view.tvSourceName.text = news?.sourceName ?: ""
            view.tvTitle.text = news?.title ?: ""

            // A card without news still enqueues a request, with an empty URL and the same
            // placeholder and error drawable.
            val imageUrl = news?.bigImage ?: ""
            val imageLoader = ImageLoaders.imageLoader(view.ivNewsImg.context)
            val request = ImageRequestBuilder(view.ivNewsImg.context)
            request.data = imageUrl
            request.target(view.ivNewsImg)
            val radius = UtilsR.dimen.dp_6.dimenToPx()
            request.transformations = Extensions.toList(
                ArrayUtils.asList(arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius)))
            )
            request.placeholder(placeholderDrawable)
            request.error(placeholderDrawable)
            imageLoader.enqueue(request.build())

            Extensions.analyticsItemShown(view.ivVideoFlag, news)
            // The card position is counted by hand alongside forEach.
            index++
        }
        return Unit
    }
}

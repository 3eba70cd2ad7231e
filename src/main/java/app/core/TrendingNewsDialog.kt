/*
 * Bottom dialog that shows one trending news item. onCreate inflates dialog_trending and fails at
 * once if any required view is missing. It wraps those views in a DailyDetailBinding and fills
 * them from news. With a big image or a video it loads a blurred, rounded header image and uses
 * white text and a white close icon; otherwise it hides the image and uses dark styling. Tapping
 * the card logs a click, dismisses the dialog and opens either the summary screen or the article
 * link. Every onCreate logs a page-view event, and every dismissal is forwarded to
 * dismissListener.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.elteren.news.radar.ui.home.summary.SummaryActivity
import info.garlalix.news.model.News
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * When callback is non-null, the summary intent is launched through it; referrer's lowercased name
 * is sent as the "from" value of both analytics events.
 */
class TrendingNewsDialog(
    val dialogContext: Context,
    val news: News,
    val referrer: ReferrerSource,
    val callback: IntentLauncher?,
) : BottomDialogBase(dialogContext, R.style.TrendingNewsDialogStyle) {

    /**
     * Assigned only in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: DailyDetailBinding

    /**
     * Called on every dismissal, whether it comes from the close button, the back key or a card
     * tap.
     */
    var dismissListener: (() -> Unit)? = null

    /**
     * Pins the window to the bottom at full width and content height with no decor padding, and
     * turns off cancel-on-outside-touch, so only the close button, the back key or a card tap
     * closes the dialog.
     */
    override fun applyBottomLayout() {
        super.applyBottomLayout()
        window?.setGravity(Gravity.BOTTOM)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The attributes object is written back because changes to it take effect only when passed
        // to the window again.
        window?.attributes = layoutParams
        window?.decorView?.setPadding(0, 0, 0, 0)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it instead
        // of being consumed.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)

        // Launched before any view is built, on AppGlobals.scope rather than on a scope tied to
        // this dialog.
        AppGlobals.scope.launch {
            NewsSaveCoroutine(this@TrendingNewsDialog).run()
        }

        val view = layoutInflater.inflate(R.layout.dialog_trending, null, false)

        // Throws with the resource name, so a layout that lacks any required id fails when the
        // dialog opens.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // bg_top may be any View; each of the other lookups is cast, so a view of the wrong type
        // throws ClassCastException.
        val bgTopView = ViewLookup.findChild(R.id.bg_top, view) ?: missingView(R.id.bg_top)
        val flTopView = ViewLookup.findChild(R.id.fl_top, view) as FrameLayout?
            ?: missingView(R.id.fl_top)
        val ivCloseView = ViewLookup.findChild(R.id.ivClose, view) as AppCompatImageView?
            ?: missingView(R.id.ivClose)
        val ivNewsView = ViewLookup.findChild(R.id.ivNews, view) as AppCompatImageView?
            ?: missingView(R.id.ivNews)
        val ivVideoFlagView = ViewLookup.findChild(R.id.ivVideoFlag, view) as AppCompatImageView?
            ?: missingView(R.id.ivVideoFlag)
        val tvDateView = ViewLookup.findChild(R.id.tvDate, view) as AppCompatTextView?
            ?: missingView(R.id.tvDate)
        val tvNewsView = ViewLookup.findChild(R.id.tvNews, view) as AppCompatTextView?
            ?: missingView(R.id.tvNews)
        val tvSourceView = ViewLookup.findChild(R.id.tvSource, view) as AppCompatTextView?
            ?: missingView(R.id.tvSource)
        val tvTitleView = ViewLookup.findChild(R.id.tvTitle, view) as AppCompatTextView?
            ?: missingView(R.id.tvTitle)

        // The inflated root must be a ConstraintLayout, and the binding is complete before
        // setContentView and any styling.
        val root = view as ConstraintLayout
        binding = DailyDetailBinding(
            root,
            bgTopView,
            flTopView,
            ivCloseView,
            ivNewsView,
            ivVideoFlagView,
            tvDateView,
            tvNewsView,
            tvSourceView,
            tvTitleView,
        )
        setContentView(root)

        val bgTop = binding.bgTop
        val tvNews = binding.tvNews as AppCompatTextView
        val flTop = binding.flTop
        val topImg = binding.ivNews as AppCompatImageView
        val ivClose = binding.ivClose as AppCompatImageView

        // White card background with 12dp for the first two corner values and 0 for the last two,
        // as DrawableUtils orders them.
        bgTop.background = DrawableUtils.createRoundRectDrawable(
            dialogContext,
            color.white,
            CommonUtils.getDimension(dimen.dp_12),
            CommonUtils.getDimension(dimen.dp_12),
            0f,
            0f,
        )

        // A tap anywhere on the card background runs the same navigation as onCardClicked.
        bgTop.setOnClickListener {
            onCardClicked()
        }
        ivClose.setOnClickListener {
            dismiss()
        }
        val image = news.bigImage
        // A video with no big image still takes this branch, so imageUrl can be null or empty when
        // the load starts.
        if (!image.isNullOrEmpty() || news.isVideo) {
            val callback = ImageLoadCallback(
                dialogContext,
                CommonUtils.getDimension(dimen.dp_6)
            )
            topImg.visibility = View.VISIBLE
            flTop.visibility = View.VISIBLE
            tvNews.setTextColor(Color.WHITE)
            ivClose.setImageResource(R.drawable.ic_close_white)

            // Target size for BlurTransformation: the full screen width and 180dp converted to
            // pixels.
            val screenWidth = DrawableUtils.getScreenWidth(dialogContext)
            val height = CommonUtils.getDimension(dimen.dp_180).toInt()

            val imageUrl = news.bigImage
            val imageLoader = ErrorLogger.imageLoaderFor(topImg, "getContext(...)")
            // When a user agent is known, the request is built and enqueued directly with a
            // User-Agent header, and callback serves as both the request listener and the event
            // listener.
            if (UserAgentHolder.userAgent.length > 0) {
                val loader = ImageLoaders.get(topImg.context)
                val request = ImageRequestBuilder(topImg.context)
                request.data = imageUrl
                request.target(topImg)
                request.addHeader("User-Agent", UserAgentHolder.userAgent)
                // Blur is listed first and the 6dp corner radius second.
                request.transformations = ViewExtensions.toReadOnlyList(
                    ArrayUtils.asList(
                        arrayOf<ImageTransformation>(
                            BlurTransformation(dialogContext, screenWidth, height),
                            CornerRadiusTransformation(
                                CommonUtils.getDimension(dimen.dp_6),
                                CommonUtils.getDimension(dimen.dp_6)
                            ),
                        )
                    )
                )
                request.listener(callback)
                request.eventListener(callback)
                loader.enqueue(request.build())
            } else {
                // Without a user agent yet, the image is loaded from a coroutine,
                // tied to the view's lifecycle when there is one
                val owner = CommonUtils.findLifecycleOwner(topImg)
                if (owner != null) {
                    LifecycleScopes.lifecycleScope(owner).launch {
                        TopImageLoader.load(
                            topImg, imageUrl, imageLoader, this@TrendingNewsDialog,
                            screenWidth, height, callback,
                        )
                    }
                } else {
                    // With no lifecycle owner, the load runs on DefaultScope.instance and is not
                    // cancelled with a lifecycle.
                    DefaultScope.instance.launch {
                        TopImageLoader.load(
                            topImg, imageUrl, imageLoader, this@TrendingNewsDialog,
                            screenWidth, height, callback,
                        )
                    }
                }
            }
        } else {
            // Without an image, the image view is removed from the layout while flTop keeps its
            // space; the high-emphasis text color and the dark close icon suit the white card.
            topImg.visibility = View.GONE
            flTop.visibility = View.INVISIBLE
            tvNews.setTextColor(dialogContext.getColor(color.color_high_emphasis))
            ivClose.setImageResource(R.drawable.ic_close)
        }
        val ivVideoFlag = binding.ivVideoFlag as AppCompatImageView
        // After the video flag, the title, source and relative date are filled; publishedTime is
        // multiplied by 1000, so a value in seconds such as 1700000000 reaches the formatter as
        // 1700000000000.
        ViewExtensions.bindVideoIcon(ivVideoFlag, news)
        (binding.tvTitle as AppCompatTextView).text = news.title
        (binding.tvSource as AppCompatTextView).text = news.sourceName
        (binding.tvDate as AppCompatTextView).text =
            TimeFormatter.formatRelativeTime(news.publishedTime * 1000)
        // Every dismissal, including the ones from the close icon, the back key and onCardClicked,
        // reaches dismissListener if it is set.
        setOnDismissListener {
            dismissListener?.invoke()
        }
        // Closes the dialog when the back key is released and consumes that event; every other key
        // event, including back key-down, gets default handling.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // Logged once per onCreate, with the referrer as the source.
        trackPv()
    }

    /**
     * Logs the click, dismisses, records a news click, then routes the item. If isTaboola() is
     * false, the summary screen opens; if it is true, a record is saved and news.link opens in
     * DetailActivity.
     */
    fun onCardClicked() {
        // Locale.ROOT keeps the lowercasing the same on every device; for example, a referrer
        // named HOME is sent as "home".
        val source = referrer.name.lowercase(Locale.ROOT)
        AppGlobals.analytics().logEvent(
            "trending_card_click",
            *arrayOf(
                "for" to "news",
                "from" to source,
            ),
        )
        // Dismissing before navigating also fires dismissListener.
        dismiss()
        NewsAnalytics.trackNewsClick(news, "trending")
        if (!news.isTaboola()) {
            if (callback != null) {
                // With a callback, the summary intent goes through it; otherwise NewsNotifier
                // starts the summary itself from dialogContext.
                callback.launch(NewsNotifier.createSummaryIntent(dialogContext, news, "trending"))
            } else {
                NewsNotifier.startSummaryActivity(dialogContext, news, "trending", false)
            }
        } else {
            AppUtils.saveRecord(RecordBuilder.buildRecord(news))
            DetailActivity.openUrl(dialogContext, news.link, false)
        }
    }

    /**
     * Page-view event, carrying only the lowercased referrer name.
     */
    private fun trackPv() {
        val source = referrer.name.lowercase(Locale.ROOT)
        AppGlobals.analytics().logEvent(
            "trending_card_pv",
            *arrayOf(
                "from" to source,
            ),
        )
    }
}

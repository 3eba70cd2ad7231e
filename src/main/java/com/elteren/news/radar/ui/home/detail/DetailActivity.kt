/*
 * Shows one web page in a WebView under a title bar that displays its address, and can pulse a
 * "read more" prompt over it. The address and the read-more switch come from intent extras;
 * openUrl fills in "link" and "isOurNews". Both values are resolved lazily on first use. onCreate
 * builds the view binding by hand, wires the title bar and the WebView clients, applies the
 * configured text zoom and starts the pulse. The more button and the analytics source depend on
 * whether ActivityTracker2 finds a news item in the intent.
 */
package com.elteren.news.radar.ui.home.detail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.widget.AppWebView
import app.core.ActivityFollowingBinding
import app.core.ActivityTracker2
import app.core.Analytics
import app.core.AppUtils3
import app.core.ContentBinding
import app.core.CoroutineLauncher
import app.core.DetailAction
import app.core.showNewsMoreMenu
import app.core.DetailClickListener
import app.core.DetailIntentExtractor
import app.core.FontSizeDialog
import app.core.LazyFactory
import app.core.RadarWebChromeClient
import app.core.RadarWebViewClient
import app.core.ReadMoreRunnable
import app.core.ScrollChangeListener
import app.core.ViewTouchListener
import app.core.ViewUtils2

class DetailActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityFollowingBinding

    /**
     * Resolved once, on first access, from extractor slot 0 and cast to String; a non-String value
     * makes that access throw.
     */
    private val url: String by LazyFactory.lazySynchronized { DetailIntentExtractor(this, 0)() as String }
    private val readMoreEnabled: Boolean by LazyFactory.lazySynchronized { DetailIntentExtractor(this, 1)() as Boolean }
    private val textZoom: Float = Analytics.config().fontScale().toFloat()

    val startListener = ReadMoreRunnable(this, 0)

    val stopListener = ReadMoreRunnable(this, 1)

    /**
     * Only one pulse runs at a time: the previous set is cancelled first, and the new one is kept
     * in the view tag so the next call can find it.
     */
    fun animateScale(duration: Long, values: FloatArray, repeatCount: Int) {
        cancelAnimation()

        val animatorX = ObjectAnimator.ofFloat(binding.tvReadMore, "scaleX", *values)
        val animatorY = ObjectAnimator.ofFloat(binding.tvReadMore, "scaleY", *values)
        // Each child animator repeats on its own. With pulse's values (2000 ms, 1 → 1.2 → 1,
        // repeatCount 50) every cycle lasts 2 s and runs 51 times, so the pulse lasts about 102 s.
        animatorX.repeatCount = repeatCount
        animatorY.repeatCount = repeatCount

        val set = AnimatorSet()
        set.playTogether(animatorX, animatorY)
        // The AnimatorSet duration is pushed down to both child animators, so X and Y stay in
        // step.
        set.duration = duration
        set.start()

        binding.tvReadMore.tag = set
    }

    /**
     * Before the first animateScale the tag is null, and the safe cast then makes this a no-op.
     */
    private fun cancelAnimation() {
        (binding.tvReadMore.tag as? Animator)?.cancel()
    }

    fun isReadMoreEnabled(): Boolean {
        return readMoreEnabled
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressedDispatcher.onBackPressed()
            R.id.ivTextSize -> {
                FontSizeDialog(this, "detail", DetailAction(this, 0)).show()
            }

            // Does nothing unless the intent carries a news item. The button is still clickable
            // then, only shrunk to zero width.
            R.id.ivMore -> {
                ActivityTracker2.getNews(intent)?.let {
                    Analytics.tracker().sendEvent("news_more_click", "from" to "detail")
                    showNewsMoreMenu(
                        binding.titleBar.root,
                        "detail_more",
                        it
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Devices without WebView support close at once, before any WebView is inflated.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
            finish()
            return
        }
        // CookieManager.getInstance() can throw when the WebView provider cannot be loaded.
        // Probing it here ends the screen quietly instead of crashing on inflation.
        try {
            CookieManager.getInstance()
        } catch (e: Exception) {
            finish()
            return
        }

        val view = layoutInflater.inflate(R.layout.activity_detail, null, false)
        // Each required child is looked up by id. A missing one fails fast, with its resource name
        // in the message.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val root = view as ConstraintLayout
        val titleBarView = ViewUtils2.findChildViewById(R.id.layoutTitleBar, view)
            ?: missingView(R.id.layoutTitleBar)
        val titleBar = ContentBinding.bind(titleBarView)
        val progressBar = ViewUtils2.findChildViewById(R.id.progressBar, view) as LinearProgressIndicator?
            ?: missingView(R.id.progressBar)
        val readMoreView = ViewUtils2.findChildViewById(R.id.tvReadMore, view) as AppCompatTextView?
            ?: missingView(R.id.tvReadMore)
        val webViewView = ViewUtils2.findChildViewById(R.id.webView, view) as AppWebView?
            ?: missingView(R.id.webView)
        binding = ActivityFollowingBinding(root, titleBar, progressBar, readMoreView, webViewView, 0)
        setContentView(root)

        AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

        // 监听 back 按钮
        onBackPressedDispatcher.addCallback(onBackPressed = DetailAction(this, 1))

        val titlebarBinding = binding.titleBar
        titlebarBinding.ivBack.setOnClickListener(DetailClickListener(this, 0))
        titlebarBinding.ivTextSize.setOnClickListener(DetailClickListener(this, 0))
        if (ActivityTracker2.getNews(intent) == null) {
            // Without a news item the more button is collapsed to zero width rather than removed,
            // so the title bar layout keeps its constraints.
            titlebarBinding.ivMore.updateLayoutParams<ViewGroup.LayoutParams> { width = 0 }
        }
        titlebarBinding.ivMore.setOnClickListener(DetailClickListener(this, 0))
        titlebarBinding.ivHome.isVisible = false
        titlebarBinding.tvSearch.run {
            isVisible = true
            ViewUtils2.applyRoundedBackground(this)
            // The search field shows the page address as selectable text, so the user can copy it.
            text = url
            setTextIsSelectable(true)
            setOnClickListener(DetailClickListener(this@DetailActivity, 1))

            gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }

        val webView = binding.webView
        webView.loadUrl(url)
        webView.webViewClient = RadarWebViewClient(
            invoker = 0,
            activity = this,
            binding = binding
        )
        webView.webChromeClient = RadarWebChromeClient(binding, 0)

        // The scroll and touch listeners that drive the read-more prompt are attached only when
        // the prompt is enabled.
        if (isReadMoreEnabled()) {
            webView.setOnScrollChangeListener(ScrollChangeListener(this))
            webView.setOnTouchListener(ViewTouchListener(this, 1))
        }
        // WebSettings.textZoom is a percentage, so the configured font scale is passed through
        // unchanged.
        binding.webView.settings.textZoom = Analytics.config().fontScale()

        val tvReadMore = binding.tvReadMore
        val primaryColor = info.garlalix.utils.R.color.color_primary
        val maskColor = info.garlalix.utils.R.color.white_10

        // The same 8dp radius is used for all four corners of the ripple background.
        val dp8 = CoroutineLauncher.getDimensionPx(info.garlalix.utils.R.dimen.dp_8).toFloat()
        tvReadMore.background = AppUtils3.createRippleDrawableWithRadii(
            this,
            primaryColor,
            maskColor,
            dp8,
            dp8,
            dp8,
            dp8
        )

        tvReadMore.setOnClickListener(DetailClickListener(this, 2))

        // 显示一个引导阅读的动画
        tvReadMore.isVisible = isReadMoreEnabled()
        // The pulse starts whether or not the prompt is visible.
        pulse()

        // The source reported for the page view is "overview" when a news item came with the
        // intent, otherwise "channel_homepage".
        val from = if (ActivityTracker2.getNews(intent) != null) {
            "overview"
        } else {
            "channel_homepage"
        }

        Analytics.tracker().sendEvent("news_detail_pv", "from" to from)
    }

    companion object {
        private const val ZERO = 0

        /** Opens [url] in this page; [isOurNews] shows the read-more prompt for the app's own news. */
        @JvmStatic
        fun openUrl(context: Context, url: String?, isOurNews: Boolean) {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("link", url)
            intent.putExtra("isOurNews", isOurNews)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }


        /**
         * The extension compiles to a static pulse(DetailActivity), which clashes with the public
         * pulse below. Renaming it on the JVM keeps both.
         */
        @JvmName("pulseOf")
        private fun DetailActivity.pulse() {
            animateScale(2000, floatArrayOf(1f, 1.2f, 1f), 50)
        }

        /** Starts the long read-more pulse of [activity]. */
        @JvmStatic
        fun pulse(activity: DetailActivity) = activity.pulse()
    }

    /** The address of the page shown, for the copy-link action. */
    val pageUrl: String
        get() = url
}

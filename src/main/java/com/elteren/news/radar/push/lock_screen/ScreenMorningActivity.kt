/*
 * Shows a lock-screen morning or evening news card built from the launching intent. onCreate
 * inflates the layout, checks each required view by id, builds the binding by hand and calls
 * showNews; onNewIntent swaps the intent and calls showNews again. showNews logs a page view,
 * wires the back handler and both buttons, and fills up to three news slots with a blurred image,
 * title, video flag and click action. onResume finishes the screen once AppUtils3.isUserPresent is
 * true. onDestroy broadcasts action_push_delete with the push id and type unless
 * shouldSendDismissBroadcast is false.
 */
package com.elteren.news.radar.push.lock_screen

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ActionClickListener
import app.core.ActivityScreenMorningBinding
import app.core.Analytics
import app.core.AppUtils
import app.core.AppUtils3
import app.core.BackPressedCallbacks
import app.core.BlurTransformation
import app.core.CornerOutlineProvider
import app.core.CoroutineLauncher
import app.core.ImageRequestBuilder
import app.core.ItemScreenNewsBinding
import app.core.LifecycleScopes
import app.core.MorningNewsTask
import app.core.RoundedIconDrawable
import app.core.ScreenBackHandler
import app.core.ScreenButtonClickListener
import app.core.ViewLookup
import app.core.WidgetViewHelper
import app.core.load
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.news.model.News
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import kotlinx.coroutines.launch

class ScreenMorningActivity : BaseActivity() {
    /**
     * Assigned in onCreate before showNews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityScreenMorningBinding
    var pendingPushType: String? = null
    /**
     * While true, onDestroy sends the action_push_delete broadcast; it starts true.
     */
    var shouldSendDismissBroadcast = true

    /**
     * Sent as the type_morning extra of that broadcast.
     */
    var morningType: String = "sys_home"


    @SuppressLint("CheckResult")
    fun showNews() {
        // The page-view event is sent before any validation, so it fires even when the intent
        // carries no usable news.
        val pushTypeExtra = intent.getStringExtra("push_type")
        Analytics.getTracker()
            .sendEvent("lock_screen_pv", "channel" to (pushTypeExtra ?: ""))

        // 返回键处理
        BackPressedCallbacks.addCallback(onBackPressedDispatcher, null, ScreenBackHandler(this, 5), 3)

        // Like the back callback above, this is repeated on every showNews call, including the one
        // from onNewIntent.
        LifecycleScopes.getLifecycleScope(this).launch{
            MorningNewsTask.start(this@ScreenMorningActivity)
        }

        // Both buttons get a ripple background with all four corner radii set to dp_10.
        val closeRadius = CoroutineLauncher.getDimension(dimen.dp_10)
        binding.tvClose.background = AppUtils3.createRippleDrawableWithRadii(
            this, color.black_50, color.white_38,
            closeRadius, closeRadius, closeRadius, closeRadius
        )
        val readMoreRadius = CoroutineLauncher.getDimension(dimen.dp_10)
        binding.tvReadMore.background = AppUtils3.createRippleDrawableWithRadii(
            this, color.black_50, color.white_38,
            readMoreRadius, readMoreRadius, readMoreRadius, readMoreRadius
        )
        // One listener class serves both buttons, told apart only by the second argument: 0 for
        // close, 1 for read-more.
        binding.tvClose.setOnClickListener(ScreenButtonClickListener(this, 0))
        binding.tvReadMore.setOnClickListener(ScreenButtonClickListener(this, 1))

        // select defaults to true, so an intent without it shows the morning title.
        val isMornin = intent.getBooleanExtra("select", true)
        binding.tvMorningPost.text =
            resources.getString(if (isMornin) R.string.morning_post else R.string.evening_post)
        // Items are read from the content bundle under its own content key; a missing bundle gives
        // null.
        val newsBundle = intent.getBundleExtra("content")
        val newsBeans = if (newsBundle != null) {
            AppUtils.getParcelableArrayListCompat(
                newsBundle, "content",
                News::class.java
            )
        } else null
        val pushId = intent.getIntExtra("push_id", 0)
        // A zero push_id, a missing or empty push_type, or an empty news list stops here, after
        // the title and buttons are set but before any slot is touched, so slots keep their
        // previous state.
        if (pushId == 0) {
            return
        }
        val pushType = intent.getStringExtra("push_type")
        if (pushType.isNullOrEmpty() || newsBeans.isNullOrEmpty()) {
            return
        }
        // 图片加载占位
        val mDrawable = RoundedIconDrawable(this, 14, 0f)
        // 处理新闻内容
        val newsViews =
            arrayOf(binding.layoutNewsOne, binding.layoutNewsTwo, binding.layoutNewsThird)
        // Slots are filled in the order One, Two, Third; items beyond the third are never shown.
        var newsIndex = 0
        newsViews.forEach { view ->
            if (newsIndex >= 0 && newsIndex < newsBeans.size) {
                //有新闻 显示
                view.root.visibility = View.VISIBLE
                val newsListSize = newsBeans.size
                val radius = CoroutineLauncher.getDimension(dimen.dp_10)
                // Outlines depend on position and list size: one item gives slot 0 round=1; two
                // give slot 0 round=2 and slot 1 round=0; three or more give slot 0 round=2 and
                // slot 2 round=0, while slot 1 gets no outline here.
                when (newsIndex) {
                    0 -> {
                        if (newsListSize == 1) {
                            // 只有一条新闻
                            view.root.apply {
                                clipToOutline = true
                                outlineProvider = CornerOutlineProvider(radius, round = 1)
                            }
                        } else {
                            // 多条新闻
                            view.root.apply {
                                clipToOutline = true
                                outlineProvider = CornerOutlineProvider(radius, round = 2)
                            }
                        }
                    }

                    1 -> {
                        if (newsListSize == 2) {
                            // 只有两条新闻
                            view.root.apply {
                                clipToOutline = true
                                outlineProvider = CornerOutlineProvider(radius, round = 0)
                            }
                        }
                    }

                    else -> {
                        view.root.apply {
                            clipToOutline = true
                            outlineProvider = CornerOutlineProvider(radius, round = 0)
                        }
                    }
                }
                // Only the first slot has its padding cleared.
                if (newsIndex == 0) {
                    view.root.setPadding(0, 0, 0, 0)
                }
                val newsBean = newsBeans[newsIndex]

                val newsImage = view.ivNewsImg
                val imageLoader = WidgetViewHelper.getOrCreateHelper(newsImage.context)
                val request = ImageRequestBuilder(newsImage.context)
                    .data(newsBean.bigImage)
                    .apply {
                        // The blur target is the screen width minus dp_16 on each side, with
                        // height equal to that width divided by 2.037267; e.g. 1080 px with dp_16
                        // = 48 px gives 984 by 483.
                        val screenConWidth =
                            AppUtils3.getScreenWidth(this@ScreenMorningActivity) -
                                    CoroutineLauncher.getDimension(dimen.dp_16) * 2
                        transformations(
                            BlurTransformation(
                                this@ScreenMorningActivity,
                                screenConWidth.toInt(),
                                (screenConWidth / 2.037267f).toInt()
                            )
                        )
                    }
                    .placeholder(mDrawable)
                    .error(mDrawable)
                    .into(newsImage)
                    .build()
                // With a null loader no request is made, and the image view keeps whatever it
                // showed before.
                imageLoader?.load(request)

                view.tvNewsTitle.text = newsBean.title
                view.ivVideoFlag.visibility = if (newsBean.isVideo) View.VISIBLE else View.GONE

                // Tapping a slot passes its own News item to ActionClickListener.
                view.root.setOnClickListener(
                    ActionClickListener(
                        20,
                        this,
                        newsBean
                    )
                )
            } else {
                // 无新闻 隐藏
                view.root.apply {
                    // Empty slots are made INVISIBLE rather than GONE, so they still take their
                    // layout space.
                    visibility = View.INVISIBLE
                }
                view.root.visibility = View.INVISIBLE
            }
            newsIndex++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SHOW_WALLPAPER is added before super.onCreate so the system wallpaper shows behind
        // this window.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_screen_morning, null, false)
        val rootLayout = view as ConstraintLayout
        // viewId always holds the id being looked up; ivLocation, ivLogo and layoutPost are only
        // checked for presence and not kept.
        var viewId = R.id.ivLocation
        if ((ViewLookup.find(viewId, view) as AppCompatImageView?) != null) {
            viewId = R.id.ivLogo
            if ((ViewLookup.find(viewId, view) as AppCompatImageView?) != null) {
                viewId = R.id.layoutNewsOne
                val newsOneView = (ViewLookup.find(viewId, view) as View?)
                if (newsOneView != null) {
                    val layoutNewsOne = ItemScreenNewsBinding.bind(newsOneView)
                    viewId = R.id.layoutNewsThird
                    val newsThirdView = (ViewLookup.find(viewId, view) as View?)
                    if (newsThirdView != null) {
                        val layoutNewsThird = ItemScreenNewsBinding.bind(newsThirdView)
                        viewId = R.id.layoutNewsTwo
                        val newsTwoView = (ViewLookup.find(viewId, view) as View?)
                        if (newsTwoView != null) {
                            val layoutNewsTwo = ItemScreenNewsBinding.bind(newsTwoView)
                            viewId = R.id.layoutPost
                            if ((ViewLookup.find(viewId, view) as LinearLayout?) != null) {
                                viewId = R.id.tvClose
                                val tvClose = (ViewLookup.find(viewId, view) as AppCompatTextView?)
                                if (tvClose != null) {
                                    viewId = R.id.tvLocation
                                    val tvLocation = (ViewLookup.find(viewId, view) as AppCompatTextView?)
                                    if (tvLocation != null) {
                                        viewId = R.id.tvMorningPost
                                        val tvMorningPost = (ViewLookup.find(viewId, view) as AppCompatTextView?)
                                        if (tvMorningPost != null) {
                                            viewId = R.id.tvReadMore
                                            val tvReadMore = (ViewLookup.find(viewId, view) as AppCompatTextView?)
                                            if (tvReadMore != null) {
                                                binding = ActivityScreenMorningBinding(
                                                    rootLayout,
                                                    layoutNewsOne,
                                                    layoutNewsThird,
                                                    layoutNewsTwo,
                                                    tvClose,
                                                    tvLocation,
                                                    tvMorningPost,
                                                    tvReadMore,
                                                    1
                                                )
                                                // setContentView must come before showNews, which
                                                // reads and writes the bound views.
                                                setContentView(rootLayout)
                                                AppUtils3.setupEdgeToEdge(this, R.id.container, 14)
                                                // 显示/刷新 新闻内容
                                                showNews()
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; viewId then names the first missing view, e.g.
        // a missing tvLocation reports its resource name.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // push_id and push_type come from the current intent, which onNewIntent may have replaced;
        // push_id falls back to 0.
        if (shouldSendDismissBroadcast) {
            // 广播类型
            val intent = Intent("action_push_delete").apply {
                // push_id
                putExtra(
                    "push_id",
                    this@ScreenMorningActivity.intent.getIntExtra("push_id", 0)
                )
                // push_type
                putExtra(
                    "push_type",
                    this@ScreenMorningActivity.intent.getStringExtra("push_type")
                )
                putExtra("type_morning", morningType)
                // setPackage limits delivery to receivers in this app.
                setPackage(packageName)
            }
            sendBroadcast(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed so showNews and onDestroy read the new extras instead of the
        // launching intent's.
        setIntent(intent)
        showNews()
    }

    override fun onResume() {
        super.onResume()
        AppUtils3.setFromRecent(this, false)
        // Once the user is reported present on resume, the screen closes, and onDestroy then sends
        // the dismiss broadcast if shouldSendDismissBroadcast is still true.
        if (AppUtils3.isUserPresent(this)) {
            finish()
        }
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}

/*
 * Builds a location permission prompt from layout_access_location: a Lottie animation that starts
 * playing as soon as the view is built, an enable button and a no-thanks button. Enable goes
 * through the companion handleEnableClick, which logs two events, launches
 * AppUtils.locationPermissions through permissionLauncher and then reports AccessAction.ENABLE to
 * callback. Callers set permissionLauncher, callback and from before the user taps; each is read
 * at click time, and a null launcher or callback is skipped.
 */
package com.elteren.news.radar.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.a
import com.elteren.news.radar.R
import app.core.AccessAction
import app.core.AccessAnimatorListener
import app.core.Analytics
import app.core.AppUtils
import app.core.AppUtils3
import app.core.ChannelFactory
import app.core.ClickActionListener
import app.core.EventLogger
import app.core.HourlyForecastBinding
import app.core.ResultLauncher
import app.core.ViewLookup

/**
 * The lint check is suppressed because the only constructor takes a Context and no AttributeSet,
 * so the view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class AccessLocationView(context: Context) : FrameLayout(
    context, null
) {

    private val context: Context = context
    private val activity: AppCompatActivity?
        get() = this.context as? AppCompatActivity
    /**
     * Assigned once in init, only after every required child has been found.
     */
    private val binding: HourlyForecastBinding
    var permissionLauncher: ResultLauncher? = null

    var callback: ((AccessAction) -> Unit)? = null
    var from = ""


    companion object {
        const val TAG = "AccessLocationView"

        @JvmStatic
        fun handleEnableClick(view: AccessLocationView) {
            if (!AppUtils3.isActivityUnavailable(view.activity)) {
                EventLogger.logEvent(Analytics.tracker(), "loc_access_page_yes")
                Analytics.tracker().logEvent(
                    "sys_loc_dialog", Pair("from", view.from)
                )
                // The callback is invoked right after the launch, before any permission result
                // arrives, so it receives ENABLE whatever the user answers.
                view.permissionLauncher?.launch(AppUtils.locationPermissions)
                view.callback?.invoke(AccessAction.ENABLE)
            }
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_access_location, this, false)
        // 缺少必需的子视图时抛出
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val lottieView = ViewLookup.findChildViewById(R.id.lottieView, view) as LottieAnimationView?
            ?: missingView(R.id.lottieView)
        ViewLookup.findChildViewById(R.id.tvCloseAnyTime, view) as AppCompatTextView? ?: missingView(R.id.tvCloseAnyTime)
        ViewLookup.findChildViewById(R.id.tvDesc, view) as AppCompatTextView? ?: missingView(R.id.tvDesc)
        val tvEnable = ViewLookup.findChildViewById(R.id.tvEnable, view) as AppCompatTextView?
            ?: missingView(R.id.tvEnable)
        val tvNoThanks = ViewLookup.findChildViewById(R.id.tvNoThanks, view) as AppCompatTextView?
            ?: missingView(R.id.tvNoThanks)
        ViewLookup.findChildViewById(R.id.tvTitle, view) as AppCompatTextView? ?: missingView(R.id.tvTitle)
        val root = view as ConstraintLayout

        binding = HourlyForecastBinding(root, lottieView, tvEnable, tvNoThanks)
        // The listener is attached before playAnimation so it observes the animation from its
        // start.
        val animatorListener = AccessAnimatorListener(this, 0)
        lottieView.addAnimatorListener(animatorListener)
        lottieView.playAnimation()

        tvEnable.setOnClickListener {
            handleEnableClick(this)
        }

        tvNoThanks.setOnClickListener {
            AppUtils3.skipAccessPage(this.activity, "loc_access_page_skip")
        }

        addView(root)
        tag = TAG
        // The frame-level listener also makes the background consume taps, as in the other access
        // views.
        setOnClickListener(ClickActionListener(2))
        // Same margin rule as the other access views, applied to tvNoThanks: with a.d(context) =
        // 60, gesture mode adds 20 and otherwise 60.
        if (a.d(context) > 0 && AppUtils3.isNavigationBarShown(context)) { //底部有导航栏
            val layoutParams =
                tvNoThanks.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = layoutParams.bottomMargin + if (ChannelFactory.gestureState(context).isGesture) a.d(
                context
            ) / 3 else a.d(context)
            tvNoThanks.layoutParams = layoutParams
        }
    }

    /** The context the view was made with (its activity). */
    val hostContext: Context get() = context
}

/*
 * Builds a full-screen prompt page from layout_access_fsi, fills its two item cards with one
 * shared background color, an icon and a subtitle each, and wires an enable button and a skip
 * button. Enable goes through the companion handleAllowClick, which logs the click with from and
 * starts CheckBackActivity with type "fsi" through activityLauncher. Callers assign from and
 * activityLauncher before the user taps; both are read at click time. from is also read when the
 * view attaches to a window, where a page-view event is logged and the page date and show count in
 * preferences are updated.
 */
package com.elteren.news.radar.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.a
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.CheckBackActivity
import app.core.AccessItemBinding
import app.core.AccessPageBinding
import app.core.Analytics
import app.core.AppUtils3
import app.core.ChannelFactory
import app.core.ClickActionListener
import app.core.NotificationAnalytics
import app.core.ResultLauncher
import app.core.TimeUtils
import app.core.ViewLookup

/**
 * Takes an Activity so the activity getter can cast the stored context to AppCompatActivity; attrs
 * are null, so the view is built only from code.
 */
class AccessFsiView(context:Activity) : FrameLayout(
    context,
    null
) {
    companion object {
        const val TAG="AccessFsiView"

        /**
         * Does nothing when AppUtils3 reports the activity unavailable; when activityLauncher is
         * null the click is still logged but nothing is launched.
         */
        @JvmStatic
        fun handleAllowClick(
            view: AccessFsiView,
        ) {
            if (!AppUtils3.isActivityUnavailable(view.activity)) {
                NotificationAnalytics.trackFsiApplyPageClick(
                    view.from, "allow"
                )
                view.activityLauncher?.let {
                    val intent = Intent(view.context, CheckBackActivity::class.java)
                    intent.putExtra("type", "fsi")
                    it.launch(intent)
                }
            }
        }
    }

    private val context: Context = context
    /**
     * Recomputed on each read and null when the context is not an AppCompatActivity; that null is
     * passed to AppUtils3 as is.
     */
    private val activity: AppCompatActivity?
        get() = this.context as? AppCompatActivity
    /**
     * Source label sent with the click and page-view events; it is logged as an empty string if no
     * caller sets it.
     */
    @JvmField
    var from : String = ""

    /**
     * Must be set before the enable button is tapped, otherwise a tap only logs.
     */
    var activityLauncher: ResultLauncher? = null


    // Callback for dismiss event
    @JvmField
    var onDismissListener: (() -> Unit)? = null
    fun setOnDismissListener(onDismiss: () -> Unit) {
        this.onDismissListener = onDismiss
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false, so the lookups below search this detached tree and the
        // root is cast and added later with addView.
        val view = inflater.inflate(R.layout.layout_access_fsi, this, false)
        // 缺少必需的子视图时抛出
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val keepUpBinding = AccessItemBinding.bindKeepUp(
            ViewLookup.findChildViewById(R.id.layoutKeepUP, view) ?: missingView(R.id.layoutKeepUP)
        )
        val neverMissBinding = AccessItemBinding.bindNeverMiss(
            ViewLookup.findChildViewById(R.id.layoutNeverMiss, view) ?: missingView(R.id.layoutNeverMiss)
        )
        // The result is not kept; the lookup only makes the constructor throw if the layout lacks
        // the guideline, as with tvTitle below.
        ViewLookup.findChildViewById(R.id.topGuideline, view) as Guideline? ?: missingView(R.id.topGuideline)
        val tvDisableAnytime = ViewLookup.findChildViewById(R.id.tvDisableAnytime, view) as AppCompatTextView?
            ?: missingView(R.id.tvDisableAnytime)
        val tvEnable = ViewLookup.findChildViewById(R.id.tvEnable, view) as AppCompatTextView?
            ?: missingView(R.id.tvEnable)
        val tvSkip = ViewLookup.findChildViewById(R.id.tvSkip, view) as AppCompatTextView?
            ?: missingView(R.id.tvSkip)
        ViewLookup.findChildViewById(R.id.tvTitle, view) as AppCompatTextView? ?: missingView(R.id.tvTitle)
        val root = view as ConstraintLayout
        AccessPageBinding(root, keepUpBinding, neverMissBinding, tvDisableAnytime, tvEnable, tvSkip)

        val surfaceColor = ContextCompat.getColor(context, info.garlalix.utils.R.color.c_F8FBFF)
        keepUpBinding.card.setCardBackgroundColor(surfaceColor)
        neverMissBinding.card.setCardBackgroundColor(surfaceColor)
        keepUpBinding.icon.setImageResource(R.mipmap.ic_access_fsi_1)
        neverMissBinding.icon.setImageResource(R.mipmap.ic_access_fsi_2)
        keepUpBinding.subTitle.text = resources.getString(R.string.access_fsi_sub_title_1)
        neverMissBinding.subTitle.text = resources.getString(R.string.access_fsi_sub_title_2)

        // The handlers capture this, so they use the from and activityLauncher values current at
        // click time, not those at construction.
        tvEnable.setOnClickListener { handleAllowClick(this) }
        tvSkip.setOnClickListener { AppUtils3.skipAccessPage(this.activity, "fsi_apply_page_skip") }

        addView(root)
        // Extra bottom margin is added only when a.d(context) is positive and the navigation bar
        // is shown; with a.d(context) = 90, gesture mode adds 90 / 3 = 30 and otherwise the full
        // 90 is added to the existing margin.
        if (a.d(context) > 0 && AppUtils3.isNavigationBarShown(context)) { //底部有导航栏
            val layoutParams =
                tvDisableAnytime.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin =
                layoutParams.bottomMargin + if (ChannelFactory.gestureState(context).isGesture) a.d(
                    context
                ) / 3 else a.d(context)
            // Reassigning layoutParams makes the view apply the changed margin.
            tvDisableAnytime.layoutParams = layoutParams
        }
        tag= TAG
        // Giving the whole frame a click listener makes it clickable, so taps on its background
        // are consumed instead of reaching views underneath.
        setOnClickListener(ClickActionListener(1))
    }

    /**
     * Runs on every attach, so re-adding the view logs again and increments accessFsiPageTimes
     * again; from should be set before the view is added.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Analytics.tracker().logEvent(
            "fsi_apply_page_pv", Pair("from", from)
        )
        Analytics.prefs().accessFsiPageDate = TimeUtils.todayKey()
        Analytics.prefs().accessFsiPageTimes++
    }
}

/*
 * Wraps an ad's content view in a frame, fixes its height for certain banner sizes, and reports
 * how long the ad stayed visible to ImpressionDurationTracker. Attaching resets the visible span
 * and builds a ComponentContainer with a ViewCallback for this wrapper. Detaching tears that
 * container down and sends a final duration flagged true. While the view is attached, an ON_STOP
 * event sends the duration flagged false, but only when it has grown since the last such report.
 * visibleSince, visibleTotal and reportedTotal carry the timing state between these callbacks.
 */
package com.lanbelor.ads.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.Ad
import app.core.AdController2
import app.core.BannerAd
import app.core.ComponentContainer
import app.core.Data
import app.core.ImpressionDurationTracker
import app.core.SdkInitializer
import app.core.ViewCallback
import com.renrafen.lib.tools.ToolUtils
import com.lanbelor.ads.AmberAdSdk
import kotlin.math.max
import app.core.Kf0
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver

class AdViewWrapper : FrameLayout, LifecycleObserver {
    /**
     * Child added in the constructor; when it is null the wrapper stays empty.
     */
    val contentView: View?
    var trackingHelper: ComponentContainer? = null
    /**
     * elapsedRealtime start of the current visible span, where 0 means no span is open; this class
     * only resets it, on attach.
     */
    var visibleSince: Long = 0
    /**
     * Longest span seen, kept with max rather than summed: with visibleTotal 3000 and a new span
     * of 1200 it stays 3000.
     */
    var visibleTotal: Long = 0
    /**
     * Last total sent from onAppBackground, so the same total is not reported twice across
     * repeated background events.
     */
    var reportedTotal: Long = 0
    /**
     * Java callers set this through setDetachedFlag instead of setDetached.
     */
    @set:JvmName("setDetachedFlag")
    var detached = false
    val ad: Ad

    constructor(context: Context, contentView: View?, ad: Ad) : super(context, null, 0) {
        this.contentView = contentView
        this.ad = ad
        // Fixed view id shared by every wrapper.
        this.id = 1001
        contentView?.let {
            // Existing params of the content view are reused as the wrapper's own, so both share
            // one object.
            var vcParams = contentView.getLayoutParams()
            if (vcParams != null) {
                layoutParams = vcParams
            } else {
                // Otherwise the view gets full width and is centred. Its height is full for a
                // BannerAd and wraps for other ads. The same params are set on both the child and
                // the wrapper.
                vcParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (ad is BannerAd) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                )
                vcParams.gravity = Gravity.CENTER
                contentView.setLayoutParams(vcParams)
                layoutParams = vcParams
            }
            addView(contentView)
        }
    }

    /**
     * Accepts an AdController2 and casts it to Ad, throwing ClassCastException if it is not one.
     */
    constructor(
        context: Context, contentView: View?, ad: AdController2,
    ) : this(context, contentView, ad as Ad)


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        // After detach the final duration has already been sent, so nothing more is reported until
        // the next attach.
        if (detached) return
        // The open span is measured but visibleSince is kept, so a later call measures again from
        // the same start.
        if (visibleSince != 0L) {
            visibleTotal =
                max(visibleTotal, SystemClock.elapsedRealtime() - visibleSince)
        }
        // Only growth is reported: with reportedTotal 5000, a visibleTotal of 5000 sends nothing,
        // while 6200 sends 6200 flagged false.
        if (visibleTotal > 0 && visibleTotal > reportedTotal) {
            reportedTotal = visibleTotal
            ImpressionDurationTracker.lock.getInstance().trackImpression(ad as Data, visibleTotal, false)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Follow the process lifecycle to report view time when the app goes to background
        Kf0.B.y.a(this)
        detached = false
        // Any span left over from before a detach is dropped.
        visibleSince = 0
        // Detaching sets this back to null, so each attach builds a fresh container.
        if (trackingHelper == null) {
            trackingHelper = ComponentContainer(context, 0).apply {
                val vc = ViewCallback(this@AdViewWrapper)
                if (callbacks[this@AdViewWrapper] !== vc) {
                    prepare(this@AdViewWrapper)
                    callbacks[this@AdViewWrapper] = vc
                    state.schedule(this@AdViewWrapper, 50)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Called with the same wrapper as the call made on attach.
        Kf0.B.y.c(this)
        // While set, onAppBackground stops reporting for this wrapper; the next attach clears it.
        detached = true
        trackingHelper?.let {
            // Stop all visibility tracking
            it.callbacks.clear()
            it.pendingViews.clear()
            val state = it.state
            state.trackedViews.clear()
            // Removing queued messages with what 0 from both handlers stops an already scheduled
            // check from firing on the detached view.
            state.visibilityHandler.removeMessages(0)
            state.isScheduled = false
            it.poller.pollHandler.removeMessages(0)
            state.release()
            // Dropping the container makes the next attach build a new one.
            trackingHelper = null
        }
        if (visibleSince != 0L) {
            visibleTotal =
                max(visibleTotal, SystemClock.elapsedRealtime() - visibleSince)
        }
        // The final duration is flagged true and visibleTotal is zeroed, so a later attach counts
        // from zero.
        if (visibleTotal > 0) {
            ImpressionDurationTracker.lock.getInstance().trackImpression(ad as Data, visibleTotal, true)
            visibleTotal = 0
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only a BannerAd can get a replaced height spec; the width spec is always passed through
        // unchanged.
        val finalHeightMeasureSpec = when (ad) {
            is BannerAd -> {
                when (ad.getBannerSize()) {
                    1001 -> {
                        // For platform 50002 the height comes from the creator's extras under
                        // key_admob_adaptive_ad_size_height; other platforms use 52dp.
                        val height = if (ad.platformId() == 50002) {
                            val creator = AmberAdSdk.getInstance().adPlatformCreators.get(50002) as SdkInitializer?
                            var adaptiveHeight = 0
                            if (creator != null) {
                                // The bundle is created under the creator's lock when it is
                                // missing, so concurrent measures share one Bundle instead of each
                                // installing its own.
                                val extras = synchronized(creator) {
                                    var bundle = creator.extras
                                    if (bundle == null) {
                                        bundle = Bundle()
                                        creator.extras = bundle
                                    }
                                    bundle
                                }
                                // A missing creator or key gives 0, which measures the wrapper at
                                // exactly zero height.
                                adaptiveHeight = extras.getInt("key_admob_adaptive_ad_size_height", 0)
                            }
                            adaptiveHeight
                        } else ToolUtils.dp2px(context, 52f)
                        MeasureSpec.makeMeasureSpec(
                            height, MeasureSpec.EXACTLY
                        )
                    }
                    1003 -> {
                        // Size 1003 is always exactly 252dp high.
                        MeasureSpec.makeMeasureSpec(ToolUtils.dp2px(context, 252f), MeasureSpec.EXACTLY)
                    }
                    else -> {
                        // Other banner sizes keep the parent's spec.
                        heightMeasureSpec
                    }
                }
            }

            else -> heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec)
    }
}

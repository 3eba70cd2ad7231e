/*
 * Inflates the sunrise and sunset layout into this ConstraintLayout while the view is being built.
 * It first checks that each required child is present, then wraps the view, its sunrise-time and
 * sunset-time labels and its SunRiseView arc in a CommentBinding2. If a child is missing,
 * construction stops with a NullPointerException that names that child's resource.
 */
package info.garlalix.weather.ui.ui.sun

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import info.garlalix.weather.ui.R

import app.core.CommentBinding2
import app.core.ViewFinder

class SunRiseSetView : ConstraintLayout {
    /**
     * This initializer runs as soon as the superclass constructor returns, so inflation happens
     * during construction and context is already usable. Because inflate is given this view as
     * root, the layout's children are attached directly to this view.
     */
    val binding: CommentBinding2 =
        LayoutInflater.from(context).inflate(R.layout._layout_sun_rise, this).run {
            // 当前查找的 id，缺失时用于报错
            var missingId = R.id.sun_divider
            // The lookups run in a fixed nested order, and missingId is set before each one, so
            // whichever lookup yields null is the id named in the error. The divider, the two
            // caption labels and the tag are only checked for presence; they are not kept.
            if ((ViewFinder.findViewInChildren(missingId, this@SunRiseSetView) as ImageView?) != null) {
                missingId = R.id.tv_sun_rise
                if ((ViewFinder.findViewInChildren(missingId, this@SunRiseSetView) as TextView?) != null) {
                    missingId = R.id.tv_sun_rise_time
                    val tvSunRiseTime = ViewFinder.findViewInChildren(missingId, this@SunRiseSetView) as TextView?
                    if (tvSunRiseTime != null) {
                        missingId = R.id.tv_sun_set
                        if ((ViewFinder.findViewInChildren(missingId, this@SunRiseSetView) as TextView?) != null) {
                            missingId = R.id.tv_sun_set_time
                            val tvSunSetTime = ViewFinder.findViewInChildren(missingId, this@SunRiseSetView) as TextView?
                            if (tvSunSetTime != null) {
                                missingId = R.id.tv_sun_tag
                                if ((ViewFinder.findViewInChildren(missingId, this@SunRiseSetView) as TextView?) != null) {
                                    missingId = R.id.v_sun
                                    val vSun = ViewFinder.findViewInChildren(missingId, this@SunRiseSetView) as SunRiseView?
                                    if (vSun != null) {
                                        return@run CommentBinding2(
                                            this@SunRiseSetView,
                                            tvSunRiseTime,
                                            tvSunSetTime,
                                            vSun,
                                            13
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. getResourceName turns the id into its
            // package:type/name form for the message.
            throw NullPointerException("Missing required view with ID: ${this.resources.getResourceName(missingId)}")
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}

/*
 * Handles a tap on a forecast row's show-more control by flipping the row's stored expanded flag
 * and animating its detail area open or closed. The adapter's isExpandedStateBinding map keeps the
 * flag, keyed by position. The animation direction comes from the detail view's current
 * visibility, not from the stored flag. Kind 0 drives the daily container and any other kind
 * drives the hourly weather detail view.
 */
package app.core

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import info.garlalix.weather.ui.ui.detail.WeatherDetailView
import info.garlalix.weather.ui.widget.DailyDetailView

/**
 * Captures everything one click needs at bind time, so expanded is the state when the row was
 * bound, not when it is clicked.
 */
class ExpandToggleListener(
    val adapter: androidx.recyclerview.widget.h,
    val position: Int,
    val expanded: Boolean,
    val holder: RecyclerView.ViewHolder,
    val binding: DialogBinding,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val kind = this.kind
        val binding = this.binding
        val holder = this.holder
        val expanded = this.expanded
        // The adapter must be a ForecastAdapter, and the holder and binding must match the kind,
        // or these casts throw.
        val forecastAdapter = adapter as ForecastAdapter
        when (kind) {
            0 -> {
                val dailyHolder = holder as ItemViewHolder
                val dailyBinding = binding as DailyDetailBinding
                val position = this.position
                val key = position
                // Stores the inverse of the captured flag, so a row bound with expanded false
                // records true after one click.
                forecastAdapter.isExpandedStateBinding[key] = !expanded
                val moreContainer = dailyBinding.clMoreContainer as DailyDetailView
                val showMore = dailyBinding.ivShowMore
                // A hidden container means this click expands it.
                val expanding = moreContainer.visibility == 8
                // Progress runs from 0 to 1 over 300 ms. The update listener receives the arrow
                // view and the end listener receives the position, both built with kind 0.
                val animator = ValueAnimator.ofFloat(0.0F, 1.0F)
                val owner = dailyHolder.owner
                animator.addUpdateListener(ExpandUpdateListener(expanding, moreContainer, owner, showMore, 0))
                animator.addListener(ExpandAnimatorListener(expanding, moreContainer, owner, position, 0))
                animator.setDuration(300L)
                animator.start()
                return
            }
            else -> {
                // Every kind other than 0 lands here, so the holder must be an HourlyDetailHolder
                // and its adapter is passed as the owner.
                val hourlyHolder = holder as HourlyDetailHolder
                val hourlyBinding = binding as HourlyForecastBinding
                val position = this.position
                val key = position
                forecastAdapter.isExpandedStateBinding[key] = !expanded
                val detailView = hourlyBinding.weatherDetailView as WeatherDetailView
                val showMore = hourlyBinding.ivShowMore
                // A hidden detail view means this click expands it.
                val expanding = detailView.visibility == 8
                val animator = ValueAnimator.ofFloat(0.0F, 1.0F)
                val owner = hourlyHolder.adapter
                animator.addUpdateListener(ExpandUpdateListener(expanding, detailView, owner, showMore, 1))
                animator.addListener(ExpandAnimatorListener(expanding, detailView, owner, position, 1))
                animator.setDuration(300L)
                animator.start()
                return
            }
        }
    }
}

package app.core

import android.widget.RemoteViews
import com.elteren.news.radar.R

/** Adjusts the custom views of a push notification to the slot they show in. */
object NotificationViewUtil {
    /** The expanded slot has room for a three-line title; the collapsed and heads-up slots show two. */
    @JvmStatic
    fun adjustViews(views: RemoteViews, expanded: Boolean) {
        views.setInt(R.id.pushTitleTv, "setMaxLines", if (expanded) 3 else 2)
    }
}

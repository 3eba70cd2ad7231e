package app.core

import android.view.View
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity

/**
 * The fade-in groups of the animated splash, built the first time SplashActivity resumes (it is the
 * initializer of SplashActivity.animationGroups). Kind 1 is the splash: the date first, then the
 * "breaking news" heading, then the two news cards one after the other.
 */
class SplashAnimationGroups(val activity: SplashActivity, val kind: Int) : () -> List<SplashAnimationGroups.Group> {

    /** Views that fade in together, [startDelay] ms after the set starts, over [duration] ms. */
    class Group(val views: List<View>, val startDelay: Long, val duration: Long)

    override fun invoke(): List<Group> {
        val root = activity.binding.root
        fun views(vararg ids: Int): List<View> = ids.map { root.findViewById<View>(it) }
        return listOf(
            Group(views(R.id.tvWeek, R.id.tvDate), 0L, 500L),
            Group(views(R.id.tvBreakingNews, R.id.viewDivider), 200L, 500L),
            Group(views(R.id.layoutNewsFirst, R.id.viewNewsFlagFirst), 400L, 500L),
            Group(views(R.id.layoutNewsSecond, R.id.viewNewsFlagSecond), 600L, 500L),
        )
    }
}

package app.core

import android.view.View

/** A splash fade-in group given as its views, then the fade's [duration] and [startDelay] (ms). */
fun StaggeredAnimator(views: List<View>, duration: Long, startDelay: Long): SplashAnimationGroups.Group =
    SplashAnimationGroups.Group(views, startDelay, duration)

package app.core

import com.elteren.news.radar.R

/** The small icon every push notification shows (ComponentFactory2(18) gives the same id). */
object IconResolver {
    @JvmStatic
    fun smallIcon(): Int = R.mipmap.ic_launcher_push

    @JvmStatic
    fun getSmallIcon(): Int = smallIcon()
}

typealias PushIcons = IconResolver

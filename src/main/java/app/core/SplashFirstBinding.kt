package app.core

import android.view.View

/**
 * View binding for layout/activity_splash_first.xml; the screen keeps its views through the root.
 */
class SplashFirstBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(root: View, bg: Any?) : this(root, arrayOf(bg), 0)

    override fun getRoot(): View = boundRoot

    val bg: View
        get() = views[0] as View
}

package app.core

import android.view.View

/**
 * View binding for layout/_activity_weather_test.xml, whose buttons are looked up by the screen itself.
 */
class HourlyDetailBinding2 private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(root: View) : this(root, arrayOf(), 0)

    override fun getRoot(): View = boundRoot
}

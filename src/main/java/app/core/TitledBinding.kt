package app.core

import android.view.View

/**
 * View binding for layout/activity_location_premission_guide.xml (class id 1): title bar binding, then the action button.
 */
class TitledBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(root: View, titleBar: Any?, actionView: Any?, classId: Int) : this(root, arrayOf(titleBar, actionView), classId)

    override fun getRoot(): View = boundRoot

    val titleBar: Any?
        get() = views[0]

    val actionView: View
        get() = views[1] as View
}

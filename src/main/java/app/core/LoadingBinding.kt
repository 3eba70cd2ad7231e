package app.core

import android.view.View

/**
 * View binding for the layouts whose only view is their root: 0 item_comment_loading, 1 item_location_loading, 2 _layout_base_radar.
 */
class LoadingBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(root: View, classId: Int) : this(root, arrayOf(), classId)

    override fun getRoot(): View = boundRoot
}

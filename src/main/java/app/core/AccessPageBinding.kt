package app.core

import android.view.View

/**
 * View binding for the access pages, views kept in constructor order: 0 layout_access_fsi, 1 layout_access_notification.
 */
class AccessPageBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(root: View, keepUp: Any?, neverMiss: Any?, tvDisableAnytime: Any?, tvEnable: Any?, tvSkip: Any?) : this(root, arrayOf(keepUp, neverMiss, tvDisableAnytime, tvEnable, tvSkip), 0)

    constructor(root: View, ivClose: Any?, tvEnable: Any?, tvNoThanks: Any?) : this(root, arrayOf(ivClose, tvEnable, tvNoThanks), 1)

    override fun getRoot(): View = boundRoot
}

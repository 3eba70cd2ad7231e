/*
 * Binds the permission screen's views. The secondary constructor packs seven views into one array,
 * and each typed getter reads and casts its slot, so a wrong order or type fails only when that
 * getter runs.
 */
package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * View binding for layout/activity_permission.xml (class id 0), views kept in constructor order.
 */
class PermissionBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * The array index follows argument order: actionBar is at 0 and notificationGo at 6.
     */
    constructor(root: View, actionBar: Any?, ivLocationIcon: Any?, ivLocationOk: Any?, ivNotificationIcon: Any?, ivNotificationOk: Any?, locationGo: Any?, notificationGo: Any?, classId: Int) : this(root, arrayOf(actionBar, ivLocationIcon, ivLocationOk, ivNotificationIcon, ivNotificationOk, locationGo, notificationGo), classId)

    override fun getRoot(): View = boundRoot

    /**
     * Returned uncast, so it may hold any object or null.
     */
    val actionBar: Any?
        get() = views[0]

    /**
     * A null slot or a non-ImageView there makes this cast throw.
     */
    val ivLocationIcon: ImageView
        get() = views[1] as ImageView

    val ivLocationOk: ImageView
        get() = views[2] as ImageView

    val ivNotificationIcon: ImageView
        get() = views[3] as ImageView

    val ivNotificationOk: ImageView
        get() = views[4] as ImageView

    val locationGo: TextView
        get() = views[5] as TextView

    val notificationGo: TextView
        get() = views[6] as TextView

    /** The row views under the names the permission page uses. */
    val locationIcon: View
        get() = ivLocationIcon

    val locationOk: View
        get() = ivLocationOk

    val notificationIcon: View
        get() = ivNotificationIcon

    val notificationOk: View
        get() = ivNotificationOk
}

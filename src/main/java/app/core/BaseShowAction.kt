package app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * One thing a feed page may show on top of its list (a dialog, a notice, a popup), queued in
 * NewsFeedQueue. Subclasses answer three questions under the names they were given: whether it
 * should show (shouldShow / needsDisplay / isReady), whether it is showing (isShowing /
 * isAttached) and show it (show / isDismissed / canLoad). onFinish runs when it goes away.
 */
abstract class BaseShowAction(open val showBean: ItemSource) {

    /** Runs once with true when the shown item has gone away. */
    var onFinish: ((Boolean) -> Unit)? = null

    var callback: ((Boolean) -> Unit)?
        get() = onFinish
        set(value) {
            onFinish = value
        }

    var listener: ((Boolean) -> Unit)?
        get() = onFinish
        set(value) {
            onFinish = value
        }

    val activity: FragmentActivity get() = showBean.activity

    val context: Context get() = showBean.activity

    val host: ItemSource get() = showBean

    val lifecycleOwner: LifecycleOwner get() = showBean.fragment.viewLifecycleOwner

    /**
     * The page's root view, which the notices and popups attach to; the screen's content view
     * while the page has none yet (the queue's tasks are made in the page's onCreate).
     */
    val container: ViewGroup
        get() = (showBean.fragment.view ?: showBean.activity.findViewById(android.R.id.content)) as ViewGroup

    val anchor: View get() = container

    /** The view whose window focus tells whether a system dialog is over the page. */
    val anchorView: View get() = container

    open fun shouldShow(): Boolean = needsDisplay()

    open fun needsDisplay(): Boolean = isReady()

    open fun isReady(): Boolean = false

    open fun isShowing(): Boolean = isAttached()

    open fun isAttached(): Boolean = false

    open fun show(): Boolean = isDismissed()

    open fun isDismissed(): Boolean = canLoad()

    open fun canLoad(): Boolean = false

    /** Showable when it wants to show and is not on screen already. */
    fun canShow(): Boolean = !isShowing() && shouldShow()
}

package app.core

import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.accessibility.AccessibilityViewCommand

/** An accessibility action with the given id and no label. */
fun AccessibilityActionInfo(actionId: Int): AccessibilityActionCompat = AccessibilityActionCompat(actionId, null)

/** The view accessibility-action helpers the pager copy calls, over androidx ViewCompat. */
object ViewAccessibility {
    /** Drops the action with this id from the view's custom actions. */
    @JvmStatic
    fun removeActionWithId(actionId: Int, view: View) {
        ViewCompat.removeAccessibilityAction(view, actionId)
    }

    /**
     * Tells accessibility services that the view's content changed, with [changeType] as the
     * content-change types; nothing is sent while accessibility is off or the view is detached.
     */
    @JvmStatic
    fun notifyAccessibilityStateChanged(changeType: Int, view: View) {
        val manager = view.context.getSystemService(AccessibilityManager::class.java) ?: return
        if (!manager.isEnabled || view.parent == null) {
            return
        }
        view.parent.notifySubtreeAccessibilityStateChanged(view, view, changeType)
    }

    /** Puts [action] on the view, run by [command], in place of any action with the same id. */
    @JvmStatic
    fun replaceAccessibilityAction(view: View, action: AccessibilityActionCompat, command: AccessibilityViewCommand?) {
        ViewCompat.replaceAccessibilityAction(view, action, null, command)
    }
}

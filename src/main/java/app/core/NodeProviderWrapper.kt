package app.core

import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider

/** The platform node provider that asks [holder] for its virtual views' nodes. */
class NodeProviderWrapper(private val holder: DelegatingHolder) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        holder.createTab(virtualViewId)?.unwrap()

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = holder.findEntry(focus)?.unwrap()
}

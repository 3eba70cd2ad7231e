package app.core

import android.app.Activity
import android.view.ViewGroup
import com.elteren.news.radar.ui.widget.AccessNotificationView

/**
 * The notice that asks the user to turn notifications on, put up only while they are off: over
 * the page when [anchor] is the page's container, otherwise as a bottom [dialog]. [callback] runs
 * once the notice is gone.
 */
class FeatureToggles(
    @JvmField val host: Activity,
    @JvmField val anchor: Any?,
    @JvmField val callback: (() -> Any?)?,
) {
    val dialog: AccessNotificationDialog by lazy {
        AccessNotificationDialog(host).apply { setOnDismissListener { callback?.invoke() } }
    }

    private var view: AccessNotificationView? = null

    fun isViewShowing(): Boolean = view?.parent != null

    /** Puts up the notice for [from] when notifications are off; says whether it is up. */
    fun show(from: String): Boolean {
        if (isViewShowing() || dialog.isShowing) return true
        if (!BrowserLauncher.canShowAccessNotice()) return false
        val container = anchor as? ViewGroup
        if (container != null) {
            val page = AccessNotificationView(host)
            page.from = from
            page.setOnDismissListener { callback?.invoke() }
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view = page
        } else {
            dialog.show()
        }
        return true
    }

    /** Whether the notice is up for [from]: it is put up when due. */
    fun isEnabled(from: String): Boolean = show(from)
}

/** The notice under the name the summary screen's provider builds it by. */
typealias ActionCallbackHolder = FeatureToggles

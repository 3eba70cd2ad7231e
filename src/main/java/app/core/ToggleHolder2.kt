/*
 * Decides whether the notice built by FeatureToggles must be displayed for the "home_foryou"
 * source. It counts as showing while either its view or its dialog is up.
 */
package app.core

class ToggleHolder2(
    showBean: ItemSource,
) : BaseShowAction(showBean) {
    @JvmField
    val from = "home_foryou"

    @JvmField
    val notice = FeatureToggles(activity, anchor, ShowActionCallback(this, 2))

    override fun isShowing(): Boolean {
        return notice.isViewShowing() || notice.dialog.isShowing
    }

    override fun isDismissed(): Boolean {
        // Calls notice.show with the source and returns its result.
        return notice.show(from)
    }

    override fun needsDisplay(): Boolean {
        val needsDisplay = (AccessNotificationTestConfig.shouldShow() && !notice.isViewShowing())
            || (BrowserLauncher.canShowAccessNotice() && !notice.isViewShowing())
            || (PrivacyPrompts.needsPrivacyPrompt() && !notice.dialog.isShowing)
        // When nothing needs display and isNotificationTestFirst2 holds, this query also clears
        // accessNoticePending as a side effect.
        if (!needsDisplay && Analytics.prefs().isNotificationTestFirst2()) {
            Analytics.prefs().accessNoticePending = false
        }
        return needsDisplay
    }
}

/*
 * Show action around a CommentDialog. Display is needed when shouldShowAd allows it and the dialog
 * is not showing.
 */
package app.core

class ShowDialogAction(
    showBean: ItemSource,
) : BaseShowAction(showBean) {
    val dialog = CommentDialog(activity, CallbackDispatcher2(this, 1))

    override fun needsDisplay() = AppUtils3.shouldShowAd(activity) && !dialog.isShowing()

    override fun isShowing() = dialog.isShowing()

    /**
     * When allowed, shows the dialog, launches StateCollector3 in the app scope, and returns
     * whether it did so.
     */
    override fun isDismissed(): Boolean {
        val canShow = AppUtils3.shouldShowAd(activity)
        if (canShow) {
            dialog.show()
            CoroutineLauncher.launch(Analytics.appScope, null, StateCollector3(this, null), 3)
        }

        return canShow
    }
}

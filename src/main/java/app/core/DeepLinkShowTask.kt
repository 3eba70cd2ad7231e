/*
 * Offers a one-shot dialog step: shouldShow checks the stored deep link against a settings flag,
 * show() opens a DeepLinkDialog that calls onFinish(true) when dismissed, and isShowing reflects
 * that dialog.
 */
package app.core

import com.renrafen.lib.statistical.facebook.FacebookEvent

class DeepLinkShowTask(override val showBean: ItemSource) : BaseShowAction(showBean) {

    var dialog: DeepLinkDialog? = null

    override fun shouldShow(): Boolean {
        val deeplink: String? = FacebookEvent.getInstance().deepLink

        val needParseDeeplink = Analytics.settings().run {
            needParseFacebookDeeplink
        }

        val shouldShow = needParseDeeplink && deeplink?.startsWith("analysis://authority") == true

        // The flag is cleared on every check, so a later call returns false unless something sets
        // the flag again.
        Analytics.settings().run {
            needParseFacebookDeeplink = false
        }

        return shouldShow
    }

    override fun show(): Boolean {
        val activity = showBean.activity

        dialog = DeepLinkDialog(activity).apply {
            setOnDismissListener { onFinish?.invoke(true) }
        }

        dialog?.show()

        return true
    }

    override fun isShowing(): Boolean {
        return dialog != null && dialog!!.isShowing
    }

}

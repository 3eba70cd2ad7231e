/*
 * Sets up the platform call that shows a shared link: type 2 uses the web share dialog, every
 * other type the native one, whose parameters are built on demand.
 */
package app.core

import android.os.Bundle
import com.facebook.internal.DialogPresenter
import com.facebook.share.internal.ShareDialogFeature
import com.facebook.share.model.ShareLinkContent

/**
 * One way a [dialog] can show shared content ([type]: 0 automatic, 1 native, 2 web, 3 feed,
 * 4 camera effect). [createAppCall] sets up the platform call for it.
 */
class ShareModeHandler(@JvmField val dialog: FacebookShareDialog, @JvmField val type: Int) {

    fun createAppCall(content: ShareLinkContent): com.facebook.internal.b {
        val call = dialog.createBaseAppCall()
        if (type == 2) {
            val params = Bundle()
            // Web parameters are put only when non-null, so missing link fields are left out of
            // the Bundle.
            content.contentUrl?.let { params.putString("href", it.toString()) }
            content.quote?.let { params.putString("quote", it) }
            content.shareHashtag?.hashtag?.let { params.putString("hashtag", it) }
            DialogPresenter.setupAppCallForWebDialog(call.call, "share", params)
        } else {
            // Native dialogs get the same Bundle from both getters, rebuilt on each read, under
            // the share dialog feature.
            DialogPresenter.setupAppCallForNativeDialog(call.call, object : DialogPresenter.ParameterProvider {
                override val parameters: Bundle
                    get() = ShareContentBundles.createParameters(call.b(), content)
                override val legacyParameters: Bundle
                    get() = ShareContentBundles.createParameters(call.b(), content)
            }, ShareDialogFeature.SHARE_DIALOG)
        }
        return call
    }
}

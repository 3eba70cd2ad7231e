package app.core

import android.app.Activity
import com.facebook.internal.AppCall
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.DialogPresenter
import com.facebook.share.internal.ShareDialogFeature
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareOpenGraphContent

/**
 * The Facebook share dialog of one host [activity]: it builds a platform call for [requestCode]
 * through the first of its [modeHandlers] that can show the content.
 */
class FacebookShareDialog(@JvmField val activity: Activity, @JvmField val requestCode: Int) {

    /** Whether content that fails validation makes the share fail instead of going on. */
    @JvmField
    var shouldFailOnDataError: Boolean = false

    /** The ways to show the content, in the order they are tried; built once per dialog. */
    @JvmField
    var modeHandlers: MutableList<ShareModeHandler>? = null

    /** A new call with this dialog's request code, for the caller to set up. */
    fun createBaseAppCall(): com.facebook.internal.b = com.facebook.internal.b(AppCall(requestCode))

    companion object {
        /** The request code share dialogs use unless given another. */
        @JvmField
        val DEFAULT_REQUEST_CODE: Int = CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()

        /** Whether the installed Facebook app can show content of this type in its share dialog. */
        @JvmStatic
        fun canShowNative(contentType: Class<*>): Boolean =
            ShareLinkContent::class.java.isAssignableFrom(contentType) &&
                DialogPresenter.canPresentNativeDialogWithFeature(ShareDialogFeature.SHARE_DIALOG)

        /** Whether content of this type can be shared in the web dialog. */
        @JvmStatic
        fun canShowWeb(contentType: Class<*>): Boolean =
            ShareLinkContent::class.java.isAssignableFrom(contentType) ||
                ShareOpenGraphContent::class.java.isAssignableFrom(contentType)
    }
}

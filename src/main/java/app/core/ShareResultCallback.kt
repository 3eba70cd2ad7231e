package app.core

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.internal.ShareInternalUtility

/** Hands the result of a share dialog launched with [requestCode] to the share SDK. */
class ShareResultCallback(private val requestCode: Int) : CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean =
        ShareInternalUtility.handleActivityResult(requestCode, resultCode, data, null)
}

// Stands in for com.facebook.internal.W, the R8-obfuscated bag of the Facebook SDK's static helpers (no served version holds this name).
package com.facebook.internal

import android.content.Context
import android.net.Uri
import com.facebook.FacebookException
import java.io.File

/** The static helpers the copies call under their short names, passed on to the served SDK. */
object W {
    /** Whether data processing is restricted for this app. */
    @JvmStatic
    fun A(): Boolean = Utility.isDataProcessingRestricted

    /** Whether the uri is an http or https one. */
    @JvmStatic
    fun E(uri: Uri?): Boolean = Utility.isWebUri(uri)

    /** The app's label. */
    @JvmStatic
    fun l(context: Context): String = Utility.getAppName(context)

    /** Marks the call as failed validation with the given error. */
    @JvmStatic
    fun R(appCall: b, exception: FacebookException) = DialogPresenter.setupAppCallForValidationError(appCall.call, exception)

    /** Deletes the file or directory with all it holds. */
    @JvmStatic
    fun i(file: File?) {
        file?.deleteRecursively()
    }
}

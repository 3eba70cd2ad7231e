package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager

/** Whether the user has agreed to the privacy policy, as PrivacyManager records it. */
object PrivacyConsent {
    @JvmStatic
    fun isAgreed(): Boolean =
        PrivacyManager.getInstance().isUserAgreeAuthorizeDataCollection(GlobalConfig.getInstance().globalContext)

    @JvmStatic
    fun isGranted(): Boolean = isAgreed()
}

typealias PrivacyStatus = PrivacyConsent

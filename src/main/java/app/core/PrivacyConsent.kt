package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager

/** The user's privacy and data-collection consent, as the privacy library stores it. */
object PrivacyConsent {
    /** True once the user agreed, on the region page or in the privacy dialog. */
    @JvmStatic
    fun isAgreed(): Boolean =
        PrivacyManager.getInstance().isUserAgreeAuthorizeDataCollection(GlobalConfig.getInstance().globalContext)

    /** The same consent, as the push code asks for it. */
    @JvmStatic
    fun isGranted(): Boolean = isAgreed()
}

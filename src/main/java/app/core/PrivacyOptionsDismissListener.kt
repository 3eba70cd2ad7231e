/*
 * Logs how the privacy-options form closed: as an error with its code and message when a FormError
 * is given, otherwise as a plain dismissal.
 */
package app.core

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** Logs how the privacy-options form closed. */
class PrivacyOptionsDismissListener : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            AdLog.error("UMP privacy options form error ${formError.errorCode}: ${formError.message}")
        } else {
            AdLog.info("UMP privacy options form dismissed")
        }
    }
}

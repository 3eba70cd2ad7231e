package app.core

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Told when the consent form [manager] showed is dismissed, [consentStatus] being the status when
 * it was shown. A form that failed counts as an error, and the caller's [listener] gets the
 * result.
 */
class FormShowListener(
    private val manager: ConsentManager,
    @Suppress("unused") private val consentStatus: Int,
    private val listener: ConsentForm.OnConsentFormDismissedListener?,
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            manager.errorCount++
        }
        listener?.onConsentFormDismissed(formError)
    }
}

package app.core

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * Told when the consent information update of [manager] ends, with or without an error. Either
 * way the first update is then done, so a form request parked meanwhile can be shown; the result
 * is reported and handed to the waiting callback.
 */
class ConsentUpdateListener(private val manager: ConsentManager) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateSuccess() = finish(null)

    override fun onConsentInfoUpdateFailure(formError: FormError) = finish(formError)

    private fun finish(formError: FormError?) {
        manager.formEnabled = true
        manager.reportUpdateStatus(formError)
        // The ready event is sent once per manager, the first time ads may be requested.
        if (formError == null && !manager.statusReported && manager.consentInfo.canRequestAds()) {
            manager.statusReported = true
            ActivityTracker2.trackConsentReady(
                manager.consentInfo.getConsentStatus(),
                (System.currentTimeMillis() - manager.startTime).toInt(),
            )
        }
        manager.notifyError(formError)
    }
}

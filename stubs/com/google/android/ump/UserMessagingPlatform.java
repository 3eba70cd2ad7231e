// Stand-in for the Google User Messaging Platform (consent) SDK, not served: the members this app calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent is never required here: the status is NOT_REQUIRED, ads may be requested, an update
 * succeeds and a form "shown if required" is dismissed at once. Callbacks come on the main thread.
 */
public class UserMessagingPlatform {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final NotRequired INFORMATION = new NotRequired();

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onConsentFormDismissed(null));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onConsentFormDismissed(null));
        }
    }

    private static final class NotRequired implements ConsentInformation {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            if (onSuccess != null) {
                handler.post(onSuccess::onConsentInfoUpdateSuccess);
            }
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public void reset() {
        }
    }
}

// Stand-in for the Google User Messaging Platform (consent) SDK, not served: the members this app calls.
package com.google.android.ump;

import android.app.Activity;

/** A consent form. None is ever required here, so showing one dismisses it at once. */
public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }
}

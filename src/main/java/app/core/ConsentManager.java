/*
 * Drives the Google UMP consent flow around one ConsentInformation: requestConsent starts an
 * update, showConsentForm shows the form at most once per instance, and notifyError ends a
 * request. Ending a request replays a parked form request and hands the pending callback its
 * result. The requesting flag keeps one update in flight, and a form request made while
 * formEnabled is false is parked in dismissListener until notifyError runs. Each step sends a UMP
 * analytics event with timings measured from construction.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Pair;

public final class ConsentManager {

    public static ConsentManager instance;

    public ConsentForm.OnConsentFormDismissedListener dismissListener;
    public ConsentFormCallback pendingCallback;
    /**
     * Post-incremented by each reportUpdateStatus, so the first report sends 0.
     */
    public int retryCount;
    /**
     * Sent as retry_count in the show-dialog event; this class never changes it.
     */
    public int errorCount;
    public boolean requesting;
    public boolean firstUpdate;
    public boolean formShown;
    public final ConsentInformation consentInfo;

    /**
     * Starts false and is never set in this class; until it turns true, every form request is
     * parked.
     */
    public boolean formEnabled;
    public final long startTime;
    public boolean statusReported;
    public boolean waitingForUpdate;

    public ConsentManager(Context context) {
        this.firstUpdate = true;
        this.formEnabled = false;
        this.startTime = System.currentTimeMillis();
        this.waitingForUpdate = false;
        this.consentInfo = UserMessagingPlatform.getConsentInformation(context);
    }

    public final void notifyError(FormError formError) {
        ConsentForm.OnConsentFormDismissedListener listener;

        if (this.waitingForUpdate && (listener = this.dismissListener) != null) {
            // Cleared first, so a form request parked again (formEnabled still false) keeps it.
            this.dismissListener = null;
            showConsentForm(listener);
        }

        // Also called with null on success, so the callback must accept a null error.
        if (this.pendingCallback != null) {
            this.pendingCallback.onFormError(formError);
            this.pendingCallback = null;
        }

        // Cleared last, so a new requestConsent can start once this one has ended.
        this.requesting = false;
    }

    public final void requestConsent(ConsentFormCallback consentFormCallback) {
        // While a request is running, later calls return at once and their callback is never
        // stored or called.
        if (this.requesting) {
            return;
        }
        this.requesting = true;
        this.pendingCallback = consentFormCallback;

        ConsentRequestParameters consentRequestParametersBuild =
                new ConsentRequestParameters.Builder().build();

        ConsentUpdateListener consentUpdateListener = new ConsentUpdateListener(this);
        ConsentUpdateListener consentUpdateListener2 = new ConsentUpdateListener(this);

        ConsentInformation consentInformation = this.consentInfo;
        consentInformation.requestConsentInfoUpdate(
                null,
                consentRequestParametersBuild,
                consentUpdateListener,
                consentUpdateListener2);

        // Runs only on the first request of this instance; the stored flag tells whether the app
        // has reached this point before.
        if (this.firstUpdate) {
            this.firstUpdate = false;
            SharedPrefsHolder sharedPrefsHolder = SharedPrefsHolder.INSTANCE;
            boolean z =
                    sharedPrefsHolder.getContext().getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                            .getBoolean("key_app_first_open_ump_", true);

            if (z) {
                sharedPrefsHolder.getContext().getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                        .edit()
                        .putBoolean("key_app_first_open_ump_", false)
                        .apply();
            }

            // On the very first open, status -1 is reported instead of the live one; later opens
            // report getConsentStatus().
            int consentStatus = z ? -1 : consentInformation.getConsentStatus();

            Pair[] pairArr = {new Pair("last_consent", Integer.valueOf(consentStatus))};
            Bundle bundleOf = ActivityTracker2.toBundle(pairArr);

            AnalyticsTracker analyticsTracker = StatisticalEvents.eventController;
            AdEventTools.sendAdEvent("UMP_status_app_open", false, bundleOf);
        }

        // When ads can already be requested, reports readiness once with the time since
        // construction and ends the request at once through notifyError(null).
        if (consentInformation.canRequestAds()) {
            if (!this.statusReported) {
                this.statusReported = true;
                ActivityTracker2.trackConsentReady(
                        consentInformation.getConsentStatus(),
                        (int) (System.currentTimeMillis() - this.startTime));
            }
            notifyError(null);
        }
    }

    public final void showConsentForm(ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        // Before the form is enabled, stores the listener and sets waitingForUpdate so notifyError
        // can replay this call.
        if (!this.formEnabled) {
            AdLog.log(
                    "UMP -> loadAndShowConsentFormIfRequired 结果：首次更新还未完成，等待更新完成后会自动 ShowForm");
            this.dismissListener = onConsentFormDismissedListener;
            this.waitingForUpdate = true;
            return;
        }

        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (activity == null) {
            // Returns without setting formShown, so a later call can still show the form.
            return;
        }

        // formShown limits the form to one attempt per instance.
        if (this.formShown) {
            return;
        }
        this.formShown = true;

        int consentStatus = this.consentInfo.getConsentStatus();
        Pair[] pairArr = {
            new Pair(
                    "consent_status",
                    Integer.valueOf(consentStatus)),
            new Pair(
                    "time_consuming",
                    Integer.valueOf(
                            (int) (System.currentTimeMillis() - this.startTime))),
            new Pair("retry_count", Integer.valueOf(this.errorCount))
        };

        Bundle bundleOf = ActivityTracker2.toBundle(pairArr);
        AnalyticsTracker analyticsTracker = StatisticalEvents.eventController;
        AdEventTools.sendAdEvent("UMP_show_dialog", false, bundleOf);

        // The status read before showing is handed to FormShowListener together with the caller's
        // listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                new FormShowListener(
                        this,
                        consentStatus,
                        onConsentFormDismissedListener));
    }

    public final void reportUpdateStatus(FormError formError) {
        int consentStatus = this.consentInfo.getConsentStatus();
        // update is sent as the string "true" when no error came back; otherwise it is "false" and
        // an error text with code and message is added.
        boolean z = formError == null;
        Pair[] pairArr = {
            new Pair("consent_status", Integer.valueOf(consentStatus)),
            new Pair("update", String.valueOf(z)),
            new Pair(
                    "time_consuming",
                    Integer.valueOf(
                            (int) (System.currentTimeMillis() - this.startTime))),
            new Pair("retry_count", Integer.valueOf(this.retryCount++))
        };
        Bundle bundleOf = ActivityTracker2.toBundle(pairArr);

        if (formError != null) {
            bundleOf.putString(
                    "error",
                    "errorCode="
                            + formError.getErrorCode()
                            + ", errorMessage="
                            + formError.getMessage());
        }

        AnalyticsTracker analyticsTracker = StatisticalEvents.eventController;
        AdEventTools.sendAdEvent("UMP_status_update", false, bundleOf);
    }
}
